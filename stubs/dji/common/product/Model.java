// Stand-in for the DJI Mobile SDK: product models.
package dji.common.product;

/**
 * Lists only some of the SDK's product models.
 */
public enum Model {
    A3, N3, INSPIRE_1, INSPIRE_1_PRO, INSPIRE_1_RAW, INSPIRE_2, MATRICE_100, MATRICE_200, MATRICE_210, MATRICE_210_RTK, MATRICE_300_RTK,
    MATRICE_600, MATRICE_600_PRO, MAVIC_PRO, MAVIC_AIR, MAVIC_2, MAVIC_2_PRO, MAVIC_2_ZOOM, MAVIC_2_ENTERPRISE, MAVIC_2_ENTERPRISE_DUAL,
    PHANTOM_3_STANDARD, PHANTOM_3_ADVANCED, PHANTOM_3_PROFESSIONAL, Phantom_3_4K, Phantom_3_SE, PHANTOM_4, PHANTOM_4_ADVANCED, Spark,
    UNKNOWN_AIRCRAFT;

    /** The constant's words, e.g. MATRICE_300_RTK -> "Matrice 300 Rtk". */
    public String getDisplayName() {
        // Builds the name from the constant's words, so Phantom_3_4K gives "Phantom 3 4k", while
        // the SDK stores a fixed name per model.
        StringBuilder b = new StringBuilder();
        for (String w : name().toLowerCase().split("_")) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return b.toString();
    }
}

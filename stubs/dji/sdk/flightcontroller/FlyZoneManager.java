// Stand-in for the DJI Mobile SDK: fly zones from a small local data set placed around where the
// pilot stands (zones at fixed offsets from the remote controller), unlocking (needs a logged-in
// account and the network, i.e. no local data mode), custom unlock zones and the zone state (clear
// while the simulator's fly-zone limitation is off).
package dji.sdk.flightcontroller;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import dji.common.error.DJIError;
import dji.common.flightcontroller.flyzone.CustomUnlockZone;
import dji.common.flightcontroller.flyzone.FlyZoneCategory;
import dji.common.flightcontroller.flyzone.FlyZoneInformation;
import dji.common.flightcontroller.flyzone.FlyZoneState;
import dji.common.model.LocationCoordinate2D;
import dji.common.useraccount.UserAccountState;
import dji.common.util.CommonCallbacks.CompletionCallback;
import dji.common.util.CommonCallbacks.CompletionCallbackWith;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.sdk.sim.Sim;
import dji.sdk.useraccount.UserAccountManager;

public class FlyZoneManager {
    // id, name, category (0 authorization, 1 restricted), metres north and east of the pilot, radius
    private static final Object[][] ZONES = {
            {1001, "Airfield", 1, 3000, 2000, 2000}, {1002, "Heliport", 0, -800, 600, 500},
            {1003, "Detention centre", 1, 1500, -2500, 300}, {1004, "Stadium", 0, -1200, -1500, 400}};
    private FlyZoneState.Callback stateCallback;
    private FlyZoneState last;

    public FlyZoneManager(Context context) { Sim.tickers.add(this::tick); }

    @SuppressWarnings("unchecked")
    private static Set<Integer> unlocked() {
        Object s = Sim.setting("UnlockedFlyZones");
        if (s == null) Sim.settings.put("UnlockedFlyZones", s = new HashSet<Integer>());
        return (Set<Integer>) s;
    }

    private static LocationCoordinate2D at(double north, double east) {
        return new LocationCoordinate2D(Sim.rcLat + north / Sim.M_PER_DEG, Sim.rcLng + east / (Sim.M_PER_DEG * Math.cos(Math.toRadians(Sim.rcLat))));
    }

    private static List<FlyZoneInformation> zones(boolean unlockedOnly) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 86400000L));
        List<FlyZoneInformation> list = new ArrayList<>();
        for (Object[] z : ZONES) {
            boolean open = unlocked().contains((Integer) z[0]);
            if (unlockedOnly && !open) continue;
            list.add(new FlyZoneInformation((Integer) z[0], (String) z[1], (Integer) z[2] == 1 ? FlyZoneCategory.RESTRICTED : FlyZoneCategory.AUTHORIZATION,
                    at((Integer) z[3], (Integer) z[4]), (Integer) z[5], open ? now : null, open ? end : null));
        }
        return list;
    }

    private static boolean online() { return !DJISDKManager.getInstance().getLDMManager().isLDMEnabled() && UserAccountManager.getInstance().getUserAccountState() == UserAccountState.AUTHORIZED; }

    public void getFlyZonesInSurroundingArea(CompletionCallbackWith<ArrayList<FlyZoneInformation>> cb) {
        ArrayList<FlyZoneInformation> near = new ArrayList<>();
        for (FlyZoneInformation z : zones(false))
            if (Sim.distance(Sim.lat, Sim.lng, z.getCoordinate().getLatitude(), z.getCoordinate().getLongitude()) < 20000) near.add(z);
        Sim.give(cb, near);
    }

    public void getUnlockedFlyZonesForAircraft(CompletionCallbackWith<List<FlyZoneInformation>> cb) { Sim.give(cb, zones(true)); }

    public void unlockFlyZones(ArrayList<Integer> ids, CompletionCallback<DJIError> cb) {
        for (FlyZoneInformation z : zones(false))
            if (ids.contains(z.getFlyZoneID()) && z.getCategory() == FlyZoneCategory.RESTRICTED) { Sim.done(cb, new DJIError("Restricted zones cannot be unlocked")); return; }
        if (online()) unlocked().addAll(ids);
        Sim.done(cb, online() ? null : DJIError.COMMON_EXECUTION_FAILED);
    }

    public void reloadUnlockedZoneGroupsFromServer(CompletionCallback<DJIError> cb) { Sim.done(cb, online() ? null : DJIError.COMMON_EXECUTION_FAILED); }

    public void syncUnlockedZoneGroupToAircraft(CompletionCallback<DJIError> cb) { Sim.done(cb, Sim.connected ? null : DJIError.COMMON_DISCONNECTED); }

    public boolean isCustomUnlockZoneSupported() { return Sim.model.name().startsWith("MATRICE"); }

    public void getCustomUnlockZonesFromAircraft(CompletionCallbackWith<List<CustomUnlockZone>> cb) {
        List<CustomUnlockZone> list = new ArrayList<>();
        list.add(new CustomUnlockZone(1, "Work site", at(0, 0), 1000, null, null));
        Sim.give(cb, list);
    }

    public void enableCustomUnlockZone(CustomUnlockZone zone, CompletionCallback<DJIError> cb) { Sim.set("EnabledCustomUnlockZone", zone, cb); }

    public void getEnabledCustomUnlockZone(CompletionCallbackWith<CustomUnlockZone> cb) { Sim.get("EnabledCustomUnlockZone", cb); }

    public void setFlyZoneStateCallback(FlyZoneState.Callback cb) {
        stateCallback = cb;
        last = null;
    }

    private void tick() {
        if (stateCallback == null) return;
        FlyZoneState s = FlyZoneState.CLEAR;
        // With the simulator's fly-zone limitation off, no zone holds the aircraft.
        for (FlyZoneInformation z : Boolean.TRUE.equals(Sim.setting("FlyZoneLimitationEnabled")) ? zones(false) : new ArrayList<FlyZoneInformation>()) {
            double d = Sim.distance(Sim.lat, Sim.lng, z.getCoordinate().getLatitude(), z.getCoordinate().getLongitude()) - z.getRadius();
            boolean restricted = z.getCategory() == FlyZoneCategory.RESTRICTED, open = unlocked().contains(z.getFlyZoneID());
            FlyZoneState here = d <= 0 ? restricted ? FlyZoneState.IN_RESTRICTED_ZONE : open ? FlyZoneState.CLEAR : FlyZoneState.IN_WARNING_ZONE
                    : restricted && d < 500 ? FlyZoneState.NEAR_RESTRICTED_ZONE : FlyZoneState.CLEAR;
            if (here.ordinal() > s.ordinal()) s = here;
        }
        if (s != last) stateCallback.onUpdate(last = s);
    }
}

// Stand-in for the DJI Mobile SDK: keys of the product.
package dji.keysdk;

import dji.sdk.sim.Sim;

public class ProductKey extends DJIKey {
    public static final String CONNECTION = "Connection";

    private ProductKey(String param) { super(param, 0, null); }

    public static ProductKey create(String param) { return new ProductKey(param); }

    @Override protected Object live() { return param.equals(CONNECTION) ? (Object) Sim.connected : SETTING; }
}

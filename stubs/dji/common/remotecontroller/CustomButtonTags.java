// Stand-in for the DJI Mobile SDK: app tags stored on the C1/C2 buttons.
package dji.common.remotecontroller;

public class CustomButtonTags {
    private final short c1, c2;

    private CustomButtonTags(short c1, short c2) {
        this.c1 = c1;
        this.c2 = c2;
    }

    public short getC1ButtonTag() { return c1; }

    public short getC2ButtonTag() { return c2; }

    public static class Builder {
        private short c1, c2;

        public Builder c1ButtonTag(short tag) { c1 = tag; return this; }

        public Builder c2ButtonTag(short tag) { c2 = tag; return this; }

        public CustomButtonTags build() { return new CustomButtonTags(c1, c2); }
    }
}

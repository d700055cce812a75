// Stand-in for the UX SDK: where a widget part sits (dp) and which layout or view id it uses.
package dji.ux.model.base;

public abstract class Appearance {
    private final int x, y, width, height, resId;

    protected Appearance(int x, int y, int width, int height, int resId) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.resId = resId;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getResId() { return resId; }
}

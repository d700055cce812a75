// Stand-in for the UX SDK: appearance of an image view.
package dji.ux.model.base;

public class ImageAppearance extends Appearance {
    public ImageAppearance(int x, int y, int width, int height, int resId) { super(x, y, width, height, resId); }
}

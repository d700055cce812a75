// Stand-in for the UX SDK: appearance of a view or layout.
package dji.ux.model.base;

public class ViewAppearance extends Appearance {
    public ViewAppearance(int x, int y, int width, int height, int resId) { super(x, y, width, height, resId); }
}

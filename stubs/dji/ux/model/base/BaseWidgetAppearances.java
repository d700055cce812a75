// Stand-in for the UX SDK: a widget's layout (main appearance) and its parts.
package dji.ux.model.base;

public abstract class BaseWidgetAppearances {
    public abstract ViewAppearance getMainAppearance();

    public abstract Appearance[] getElementAppearances();
}

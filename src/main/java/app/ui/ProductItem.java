package app.ui;

/**
 * One product tile of ProductAvailableView: its name and icon.
 */
public class ProductItem {
    public String name;
    public int iconRes;

    public ProductItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}

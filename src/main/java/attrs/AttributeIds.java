/*
 * Holds four static int arrays of attribute ids: one reuses the app's generated StrokedTextView
 * styleable array and three list literal ids in a fixed order.
 */
package attrs;

public abstract class AttributeIds {
    public static final int[] attrIdsPrimary = new int[]{2130969275, 2130969670, 2130969677, 2130969995, 2130970072};
    public static final int[] attrIdsSecondary = new int[]{2130968967, 2130968995, 2130968996, 2130969240, 2130969241, 2130969242, 2130969243, 2130969924, 2130969925, 2130969926, 2130969927, 2130969929};
    public static final int[] StrokedTextView = com.ralvitec.virtualcharacter.app.R.styleable.StrokedTextView;
    public static final int[] attrIdsTertiary = new int[]{2130969921, 2130969923, 2130969928};
}

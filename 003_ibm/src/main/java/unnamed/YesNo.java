package unnamed;

import java.awt.Frame;

/**
 * A question with Yes and No buttons; getResult gives "YES" or "NO" (also after closing).
 */
public class YesNo extends TwoButtonDialog
{
    public YesNo(Frame parent, boolean bModal)
    {
        this(parent, "", bModal);
    }

    public YesNo(Frame parent, String sTitle, boolean bModal)
    {
        super(parent, sTitle, TEXT.get("Yes"), TEXT.get("No"), "YES", "NO", bModal);
    }
}

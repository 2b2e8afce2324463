package unnamed;

import java.awt.Frame;

/**
 * A message with OK and Cancel buttons; getResult gives "OK" or "CANCEL".
 */
public class OkCancel extends TwoButtonDialog
{
    public OkCancel(Frame parent, boolean bModal)
    {
        super(parent, TEXT.get("ok"), TEXT.get("Cancel"), bModal);
    }
}

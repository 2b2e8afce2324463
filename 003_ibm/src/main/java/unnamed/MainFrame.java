package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

/**
 * The plain background frame that fills the screen while the suite runs; the managers place their
 * status window, billboards and dialogs over it.
 */
public class MainFrame extends Frame
{
    public MainFrame(String sTitle)
    {
        super(sTitle);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(dim.width, dim.height);
        setBackground(new Color(0, 51, 160));
    }
}

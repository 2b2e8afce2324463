/*
 * A modal dialog that asks the user where a required installation volume is, with a text field
 * filled in with a default path. The constructor builds and localizes the labels, text field and
 * buttons, and sizes and centres the window. displayVolumeDialog then lays them out, attaches the
 * listeners and shows the dialog. Because the dialog is modal, that call returns only after the
 * dialog is disposed, and it yields m_sReturnValue: the entered path after OK (null if the field
 * was empty), USERQUIT after a confirmed Quit, and otherwise null. Browse opens a DirDialog over
 * the drive roots found by buildDriveInfo and copies the chosen directory into the text field.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.StringTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import unnamed.DirDialog;
import unnamed.DriveObject;
import unnamed.TEXT;

public class VolumeDialog extends JDialog implements ActionListener, WindowListener
{
    static final String copyright = "\n\n(C) Copyright IBM Corp. 2001.\n(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n\n";

    /**
     * Sentinel that displayVolumeDialog returns when the user confirms quitting; callers test it
     * with equals before treating the result as a path.
     */
    public static final String USERQUIT = "userquit";

    protected final Frame m_parent;

    /**
     * Read by displayVolumeDialog after the modal dialog closes; it stays null unless OK was
     * pressed with non-empty text or Quit was confirmed.
     */
    protected String m_sReturnValue = null;

    protected String m_sMessage1;
    protected String m_sMessage2;
    protected String m_sBrowseLabel;
    protected String m_sOkLabel;
    protected String m_sQuitLabel;
    protected JLabel m_labMessage1;
    protected JLabel m_labMessage2;
    /**
     * Holds the path that OK returns; both the constructor's default and a Browse selection are
     * written here.
     */
    protected final JTextField m_textPath;
    protected JButton m_butBrowse;
    protected JButton m_butOk;
    protected JButton m_butQuit;

    protected String fs = System.getProperty("file.separator");

    //===================================================================================================================
    //

    /**
     * Builds the dialog that asks for the location of the required volume.
     */
    public VolumeDialog(String sDefaultPath, int iReqVolume, Frame parent)
    {
        // The third argument makes the dialog modal, which is what lets displayVolumeDialog block
        // on setVisible(true) and then read the result.
        super(parent, TEXT.get("Newvolume.title"), true);

        UIManager.getLookAndFeel();
        try
        {
            // The look and feel is chosen by substring match on os.name before any component is
            // built, so that the components created below pick it up; systems other than Windows
            // and Solaris keep the current look and feel.
            if (System.getProperty("os.name").indexOf("Windows") != -1)
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            else if (System.getProperty("os.name").indexOf("Solaris") != -1)
                UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        }
        catch (Exception e)
        {
            // A failure only prints the stack trace, and the dialog is built with whatever look
            // and feel was active.
            e.printStackTrace();
        }

        String sMsg = TEXT.get("Newvolume.message1");
        // The label key is built from the volume number, so volume 2 reads "Volume2.label", and
        // that text is substituted into the first message by StringTools.format.
        String sVolumeLabel = TEXT.get("Volume" + iReqVolume + ".label");
        m_sMessage1 = "<html>" + StringTools.format(sMsg, sVolumeLabel);  // so JLabels will be formatted in HTML
        m_sMessage2 = "<html>" + TEXT.get("Newvolume.message2");           // so JLabels will be formatted in HTML
        m_sBrowseLabel = TEXT.get("Browse");
        m_sOkLabel = TEXT.get("ok");
        m_sQuitLabel = TEXT.get("Quit");

        m_labMessage1 = new JLabel(m_sMessage1);
        m_labMessage2 = new JLabel(m_sMessage2);
        m_textPath = new JTextField(50);
        m_butBrowse = new JButton(m_sBrowseLabel);
        m_butOk = new JButton(m_sOkLabel);
        m_butQuit = new JButton(m_sQuitLabel);

        // A Japanese default locale gets 25 extra pixels of height (275 instead of 250) for the
        // two message labels.
        if (Locale.getDefault().getLanguage().equals("ja"))
        {
            setSize(350, 275);
        }
        else
        {
            setSize(350, 250);
        }

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog on the screen; for example, a 1024x768 screen and a 350x250 dialog
        // give location (337, 259).
        setLocation((dim.width - getSize().width) / 2, (dim.height - getSize().height) / 2);

        // Pressing OK without editing the field returns this default path unchanged.
        m_textPath.setText(sDefaultPath);
        // Kept as the owner and anchor of the Quit confirmation box in actionPerformed.
        m_parent = parent;

    } // end constructor


    //===================================================================================================================
    //=== Public methods.
    //===================================================================================================================


    //------------------------------------------------------------------------------------------
    // displayVolumeDialog
    //------------------------------------------------------------------------------------------
    public String displayVolumeDialog()
    {
        // Must have this here to catch closing of the dialog box. 

        addWindowListener(this);

        // Each call adds the listeners and panels again, so the method is meant to be called once
        // per instance, right after construction.
        Container content = getContentPane();

        content.setLayout(new BorderLayout());

        // The Browse handler opens the directory chooser at the user's home directory, whatever is
        // currently typed in the text field.
        m_butBrowse.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                String path = m_textPath.getText();

                Vector driveList = buildDriveInfo();
                String sDefaultDir = System.getProperty("user.home");
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // Where no lettered root such as "C:\" exists, as on Unix systems, buildDriveInfo
                // returns an empty list, so the home directory is supplied as the only entry.
                if (driveList.size() == 0)
                {
                    DriveObject dob = new DriveObject();

                    dob.setName(System.getProperty("user.home"));
                    driveList.addElement(dob);
                }

                // The cast holds because the constructor passes its Frame argument to super, so
                // this dialog's parent is always a Frame.
                DirDialog d = new DirDialog((java.awt.Frame) VolumeDialog.this.getParent(), true);

                d.setDriveList(driveList);
                d.setDirectory(sDefaultDir);
                d.pack();

                Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
                d.setLocation((dim.width - d.getSize().width) / 2, (dim.height - d.getSize().height) / 2);
                d.setVisible(true);
                // Only the result "OK" copies the chosen directory into the text field; any other
                // result leaves the field as it was.
                if (d.getResult().equals("OK"))
                {
                    m_textPath.setText(d.getDirectory());
                }
                // The wait cursor set before the chooser opened is reset here, and the chooser is
                // disposed once its result has been read.
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                d.dispose();
            }
        });

        // OK and Quit share this object's actionPerformed, which tells them apart by event source.
        m_butOk.addActionListener(this);
        m_butQuit.addActionListener(this);

        JPanel panelMain = new JPanel();
        panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.Y_AXIS));
        panelMain.add(Box.createVerticalStrut(5));
        panelMain.add(m_labMessage1);
        panelMain.add(Box.createVerticalStrut(10));
        panelMain.add(m_labMessage2);
        panelMain.add(Box.createVerticalStrut(5));
        panelMain.add(m_textPath);
        panelMain.add(Box.createVerticalStrut(5));

        Box panelBrowse = Box.createVerticalBox();

        panelBrowse.add(m_butBrowse);
        panelBrowse.add(Box.createVerticalGlue());

        JPanel butPanel = new JPanel();

        butPanel.setLayout(new FlowLayout());
        butPanel.add(m_butOk);
        butPanel.add(m_butQuit);

        // Giving the content pane the panel's background keeps the East and South regions the same
        // colour as the main panel.
        content.setBackground(panelMain.getBackground());
        // In the BorderLayout, the messages and path field go at the top, Browse goes on the right
        // and OK/Quit go at the bottom.
        content.add(panelMain, "North");
        content.add(panelBrowse, "East");
        content.add(butPanel, "South");

        // Blocks until windowClosing disposes the dialog, whether from OK, a confirmed Quit or the
        // window's close button. By then actionPerformed has set m_sReturnValue, or it is still
        // null.
        setVisible(true);

        return m_sReturnValue;

    } // end displayVolumeDialog


    //===================================================================================================================
    //=== ActionListener methods.
    //===================================================================================================================

    public void actionPerformed(ActionEvent ae)
    {
        if (ae.getSource().equals(m_butOk))
        {
            System.out.println("OK button pressed.");
            m_sReturnValue = m_textPath.getText();
            // An empty field is turned into null, so the caller sees the same result as when the
            // window is simply closed.
            if (m_sReturnValue != null && m_sReturnValue.equals(""))
                m_sReturnValue = null;
            // Calling windowClosing directly with an event naming this dialog hides and disposes
            // it, which releases the blocked setVisible in displayVolumeDialog.
            windowClosing(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
        else if (ae.getSource().equals(m_butQuit))       // userquit
        {
            System.out.println("Quit button pressed.");
            // The Yes and No labels come from TEXT, so the answer is found by matching the
            // selected value against this array rather than by an option constant.
            Object[] buttons = {TEXT.get("Yes"), TEXT.get("No")};
            JOptionPane jop = new JOptionPane(
                    TEXT.get("Quit.confirm"),
                    JOptionPane.QUESTION_MESSAGE,
                    JOptionPane.YES_NO_OPTION,
                    null,
                    buttons,
                    buttons[0]);
            JDialog dialog = jop.createDialog(m_parent, TEXT.get("Quit.title"));
            dialog.setLocationRelativeTo(m_parent);
            dialog.setVisible(true);
            // JOptionPane.getValue gives the chosen button object, or null when the confirmation
            // box is closed without a choice.
            Object selectedValue = jop.getValue();

            int iOK = -1;
            if (selectedValue != null)
            {
                // Gives 0 for Yes, 1 for No and -1 when nothing matches.
                for (int counter = 0; counter < buttons.length; counter++)
                {
                    if (buttons[counter].equals(selectedValue))
                        iOK = counter;
                }
            }
            else
            {
                iOK = -1;
            }

            // Only Yes records USERQUIT and closes the dialog; No or a dismissed confirmation
            // leaves the volume dialog open for another try.
            if (iOK == 0)
            { // yes
                m_sReturnValue = USERQUIT;
                windowClosing(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            }
        }
        else
        {
            System.out.println("Mysterious ghostly button pressed.");
        }
    } // end actionPerformed(ActionEvent ae)


    //===================================================================================================================
    //=== WindowListener methods.
    //===================================================================================================================

    //------------------------------------------------------------------------------------------
    // windowClosing
    //------------------------------------------------------------------------------------------


    public void windowClosing(WindowEvent e)
    {
        // Hides and disposes the window the event names. For OK and Quit that is this dialog,
        // through the events built in actionPerformed.
        Window w = e.getWindow();

        w.setVisible(false);
        w.dispose();
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {

    }

    //===================================================================================================================
    //=== Main.
    //===================================================================================================================

    //------------------------------------------------------------------------------------------
    // main
    //------------------------------------------------------------------------------------------

    static public void main(String[] args)
    {
        // Stand-alone test: a blue full-screen frame serves as owner, args[0] is the default path
        // and volume 2 is requested; args must hold at least one element.
        Frame newFrame = new Frame();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

        newFrame.setSize(dim.width, dim.height);
        newFrame.setBackground(Color.blue);
        newFrame.setVisible(true);

        // The bundle must be set before the constructor runs, because the constructor reads all of
        // its strings through TEXT.
        unnamed.TEXT.setProjectBundle("PcomBundle");
        VolumeDialog sfc = new VolumeDialog(args[0], 2, newFrame);

        String sDirectory = sfc.displayVolumeDialog();
        System.out.println("Chosen directory = " + sDirectory);

        // The explicit exit is needed because the visible frame keeps the AWT event thread, and so
        // the JVM, running.
        System.exit(0);

    } // end Main


    /**
     * Collects the drive roots, starting at A:, that exist on this system.
     *
     * @return java.util.Vector
     */
    public Vector buildDriveInfo()
    {
        // Candidates run from 'A' upward. After 'Z' the next char is '[', which is not a letter,
        // so exactly 26 roots such as "C:\" are tested.
        Vector vDrives = new Vector();

        int iReturnCode = 0;
        char drive[] = new char[1];

        drive[0] = 'A';
        while (Character.isLetter(drive[0]))
        {
            String sDrive = drive[0] + ":" + System.getProperty("file.separator");
            File fileDir = new File(sDrive);

            // Only roots that exist become DriveObject entries, so the order of the list follows
            // the drive letters.
            if (fileDir.exists())
            {
                // add available drives
                DriveObject dob = new DriveObject(new String(sDrive));
                vDrives.addElement(dob);
            }
            drive[0]++;
        }
        return vDrives;
    }
} // end class VolumeDialog

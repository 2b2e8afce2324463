package com.ibm.rtpwid.status;

import com.ibm.rtpwid.util.OSUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The status window of a manager: the banner and the animation, then one row per task with a light
 * and its state, then the cancel button. The task's product events set the rows: in progress
 * (yellow), configuring (blue), complete (green), failed (red). Like the billboard it hides while
 * the background frame is iconified.
 */
public class StatusIndicator extends Window implements StatusListener, WindowListener
{
    private static final Color[] LIGHTS = { Color.yellow, Color.green, Color.red, Color.blue, Color.lightGray };
    private static final String[] STATES = { "InProgress", "Complete", "Failed", "Configuring", "Waiting" };
    private static final int CONFIGURING = 3;
    private static final int WAITING = 4;

    private static ResourceBundle resources = OSUtil.loadResourceBundle("StatusResources");

    /** Shown only when the constructor is asked for it; the manager listens to its clicks. */
    public CancelButton cancelButton = new CancelButton();

    private String[] m_asNames;
    private Panel[] m_lights;
    private Label[] m_states;
    private StatusAnimation m_animation = new StatusAnimation();

    public StatusIndicator(String sBanner, String[] asDisplayList, boolean bShowCancel, Frame backgroundFrame)
    {
        super(backgroundFrame);
        m_asNames = asDisplayList;
        setBackground(Color.white);
        setLayout(new BorderLayout(10, 10));

        Panel panelTop = new Panel(new BorderLayout());
        Label labelBanner = new Label(sBanner);
        labelBanner.setFont(new Font("Dialog", Font.BOLD, 14));
        panelTop.add(labelBanner, BorderLayout.CENTER);
        panelTop.add(m_animation, BorderLayout.EAST);
        add(panelTop, BorderLayout.NORTH);

        Panel panelRows = new Panel(new GridLayout(asDisplayList.length, 1, 0, 4));
        m_lights = new Panel[asDisplayList.length];
        m_states = new Label[asDisplayList.length];
        for (int i = 0; i < asDisplayList.length; i++)
        {
            Panel row = new Panel(new BorderLayout(8, 0));
            m_lights[i] = new Panel();
            m_lights[i].setPreferredSize(new Dimension(14, 14));
            m_states[i] = new Label("", Label.RIGHT);
            row.add(m_lights[i], BorderLayout.WEST);
            row.add(new Label(asDisplayList[i]), BorderLayout.CENTER);
            row.add(m_states[i], BorderLayout.EAST);
            panelRows.add(row);
            setState(i, WAITING);
        }
        add(panelRows, BorderLayout.CENTER);

        if (bShowCancel)
        {
            Panel panelCancel = new Panel();
            panelCancel.add(cancelButton);
            add(panelCancel, BorderLayout.SOUTH);
        }
        pack();
        setSize(Math.max(getWidth(), 360), getHeight() + 20);
        if (backgroundFrame != null)
            backgroundFrame.addWindowListener(this);
    }

    public void statusInProgress(StatusEvent se)
    {
        setState(findRow(se.getTaskName()), StatusEvent.INPROGRESS);
    }

    /**
     * Called with the product's own event once its task is done, or with the task name plus
     * "__config" once it is configured too; a FAILED event keeps the row red.
     */
    public void statusComplete(StatusEvent se)
    {
        setState(findRow(se.getTaskName()), (se.getID() == StatusEvent.FAILED) ? StatusEvent.FAILED : StatusEvent.COMPLETE);
    }

    public void statusFailed(StatusEvent se)
    {
        setState(findRow(se.getTaskName()), StatusEvent.FAILED);
    }

    /** The product's task is done and it is being configured now. */
    public void statusConfig(StatusEvent se)
    {
        setState(findRow(se.getTaskName()), CONFIGURING);
    }

    /** The row of a task name, with or without the "__config" suffix; -1 when none. */
    private int findRow(String sTaskName)
    {
        if (sTaskName != null && sTaskName.endsWith("__config"))
            sTaskName = sTaskName.substring(0, sTaskName.length() - "__config".length());
        for (int i = 0; i < m_asNames.length; i++)
            if (m_asNames[i] != null && m_asNames[i].equals(sTaskName))
                return i;
        return -1;
    }

    private void setState(int iRow, int iState)
    {
        if (iRow < 0)
            return;
        m_lights[iRow].setBackground(LIGHTS[iState]);
        m_lights[iRow].repaint();
        m_states[iRow].setText(getResourceString(STATES[iState]));
    }

    /** "" for a missing key or bundle. */
    private String getResourceString(String sKey)
    {
        try
        {
            return resources.getString(sKey);
        }
        catch (MissingResourceException mre)
        {
            return "";
        }
        catch (NullPointerException npe)
        {
            return "";
        }
    }

    public void windowIconified(WindowEvent e)
    {
        setVisible(false);
    }

    public void windowDeiconified(WindowEvent e)
    {
        setVisible(true);
        toFront();
    }

    public void windowOpened(WindowEvent e) {}
    public void windowClosing(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
}

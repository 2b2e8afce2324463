/*
 * Finds the path of a required installation volume. It first tries the "Volume<N>Location" install
 * property, checked with IMSuite.isVolumeCorrect. When that value is missing, empty or wrong, a
 * silent run logs an error and returns NOTFOUND. Otherwise VolumeDialog is shown again and again
 * until the user gives a correct volume or quits. The result is either a verified path or
 * NOTFOUND.
 */
package com.ibm.rtpwid.suite;

import com.ibm.rtpwid.util.MessageTrace2;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import unnamed.InstallProperties;
import unnamed.TEXT;

public class VolumeFinder
{
    static final String copyright = "\n\n(C) Copyright IBM Corp. 2001.\n(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n\n";

    /**
     * Sentinel for "no usable volume". The prompt loop compares it by reference, which works
     * because only this constant is ever assigned to mean not found.
     */
    static final String NOTFOUND = "volume_not_found";

    protected IMSuite m_suiteCurrent;
    protected InstallProperties m_installp;
    private Frame m_parent = null;

    protected String fs = System.getProperty("file.separator");


    public VolumeFinder(IMSuite suiteCurrent, InstallProperties installp, Frame parent)
    {
        m_suiteCurrent = suiteCurrent;
        m_installp = installp;
        m_parent = parent;
    }

    public String findNewVolume(boolean bRunSilent, int iRequiredVolume, String sCurrentVolPath)
    {
        MessageTrace2.LogTraceData(5L
                , this, "findNewVolume", "");
        // The key is built from the volume number; volume 3 reads "Volume3Location".
        String sVolPath = m_installp.get("Volume" + iRequiredVolume + "Location");

        // Short-circuit evaluation means isVolumeCorrect is only asked about a non-null, non-empty
        // path.
        if (sVolPath == null ||
                sVolPath.equals("") ||
                !m_suiteCurrent.isVolumeCorrect(sVolPath, iRequiredVolume))
        {
            // The rejected value is kept for the log message, because sVolPath is overwritten with
            // NOTFOUND next.
            String sFailedPath = sVolPath;
            sVolPath = NOTFOUND;

            if (bRunSilent)
            {
                MessageTrace2.LogData(4L
                        , this, "findNewVolume"
                        , true, "INS0001E", "Could not use volume " + sFailedPath + "."
                        , true);

                sVolPath = NOTFOUND;
            }
            else
            {
                // Ask the user for the volume location interactively
                while (sVolPath == VolumeFinder.NOTFOUND)
                {
                    // Each pass builds a new dialog filled in with sCurrentVolPath, not with the
                    // value the user entered last time.
                    VolumeDialog vd = new VolumeDialog(sCurrentVolPath, iRequiredVolume, m_parent);

                    String sInputVolume = vd.displayVolumeDialog();

                    // A confirmed quit shows a one-button error notice and leaves the loop with
                    // NOTFOUND.
                    if (sInputVolume != null && sInputVolume.equals(VolumeDialog.USERQUIT))
                    {
                        sVolPath = VolumeFinder.NOTFOUND;
                        Object[] buttons = {TEXT.get("ok")};
                        JOptionPane jop = new JOptionPane(
                                TEXT.get("Userquit.message"),
                                JOptionPane.ERROR_MESSAGE,
                                JOptionPane.YES_NO_OPTION,
                                null,
                                buttons,
                                buttons[0]);
                        JDialog dialog = jop.createDialog(m_parent, TEXT.get("Userquit.title"));
                        dialog.setLocationRelativeTo(m_parent);
                        dialog.setVisible(true);
                        Object selectedValue = jop.getValue();

                        break;
                    }

                    // A null result, from an empty field or a closed window, is treated like a
                    // wrong volume, so the bad-volume notice appears and the prompt repeats.
                    if (sInputVolume != null && m_suiteCurrent.isVolumeCorrect(sInputVolume, iRequiredVolume))
                    {
                        sVolPath = sInputVolume;

                    }
                    else
                    {
                        sVolPath = VolumeFinder.NOTFOUND;

                        Object[] buttons = {TEXT.get("ok")};
                        JOptionPane jop = new JOptionPane(
                                TEXT.get("Badvolume.message"),
                                JOptionPane.ERROR_MESSAGE,
                                JOptionPane.YES_NO_OPTION,
                                null,
                                buttons,
                                buttons[0]);
                        JDialog dialog = jop.createDialog(m_parent, TEXT.get("Badvolume.title"));
                        dialog.setLocationRelativeTo(m_parent);
                        dialog.setVisible(true);
                        Object selectedValue = jop.getValue();

                    }
                }
            }
        }

        MessageTrace2.LogTraceData(6L
                , this, "findNewVolume", "VolPath=" + sVolPath);

        return sVolPath;

    }

} // end class VolumeFinder

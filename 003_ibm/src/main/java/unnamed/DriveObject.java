package unnamed;

/**
 * A drive root (such as "C:\") or a folder offered as a root in DirDialog.
 */
public class DriveObject
{
    private String m_sName;

    public DriveObject()
    {
    }

    public DriveObject(String sName)
    {
        m_sName = sName;
    }

    public void setName(String sName)
    {
        m_sName = sName;
    }

    public String getName()
    {
        return m_sName;
    }

    /** The name, as the drive list shows it. */
    public String toString()
    {
        return m_sName;
    }
}

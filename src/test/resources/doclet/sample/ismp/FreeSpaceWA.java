package sample.ismp;

/**
 * A sample bean for the doclets: checks the free space of a directory.
 *
 * @ismpDescription <b>Free space check</b><br>
 * Compares the free space of a directory with the space the install needs.
 * @ismpDetails Checks that the "install directory" (such as C:\Apps)
 * has enough free space.
 * @ismpCategories /Example Custom Beans/Checks
 * @ismpProperty directory The directory to check.
 * displayName Directory
 * shortDescription Directory whose free space is checked
 * @ismpProperty neededMegabytes Space the install needs, in megabytes.
 * displayName Needed space (MB)
 * shortDescription Space the "install" needs
 * enumerationValues Integer, Small, 100
 * Integer, Large, 500
 * @ismpProperty result Set after the check.
 * hidden true
 */
public class FreeSpaceWA {

    private String directory = "";
    private int neededMegabytes = 100;
    private boolean result = false;

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public int getNeededMegabytes() {
        return neededMegabytes;
    }

    public void setNeededMegabytes(int neededMegabytes) {
        this.neededMegabytes = neededMegabytes;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Units the space is shown in.
     * @ismpDetails not a bean
     * @ismpCategories none
     * @ismpProperty unit The unit.
     */
    public static class Unit {
        private String unit = "MB";

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}

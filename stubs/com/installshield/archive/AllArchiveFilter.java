// Stand-in for InstallShield MultiPlatform (ISMP) AllArchiveFilter: takes every entry of an archive
// put into the installer.
package com.installshield.archive;

public class AllArchiveFilter {
}

#!/bin/sh
# Stand-in for the CD's installer program (the splash's "Installer"/"ITJ" mode runs setting
# installerCmdLIN through InstallCommand): hands over to the setup stand-in on the PATH.
exec setup -installer "$@"

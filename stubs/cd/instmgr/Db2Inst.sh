#!/bin/sh
# Stand-in for the CD's DB2 instance check that Db2InstanceLINProduct runs: prints "true" when the
# db2ilist stand-in lists the instance named, else "false".
if db2ilist | grep -qx "$1"; then echo true; else echo false; fi

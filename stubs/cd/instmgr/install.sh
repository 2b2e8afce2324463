#!/bin/sh
# Stand-in for the CD's batch install script (the splash's "batch" mode runs setting installLIN):
# hands over to the setup stand-in on the PATH, which records the call.
exec setup -batch "$@"

// Stand-in for IBM's logging toolkit (com.ibm.logging), written from the calls that
// MessageTrace and MessageTrace2 make: records go to the files and the console that are set up.
package com.ibm.logging;

/**
 * The record types a logger knows. A type is one of these values (they are compared as values,
 * not as bit masks); any other value is written as an information record.
 */
public interface IRecordType {
   long TYPE_INFO = 1L;
   long TYPE_WARN = 2L;
   long TYPE_ERR = 4L;
}

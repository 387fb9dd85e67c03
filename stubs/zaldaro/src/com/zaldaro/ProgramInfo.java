// Stand-in for the live-TV SDK (com.zaldaro, not served): a programme of the selected channel.
package com.zaldaro;

public class ProgramInfo {
}

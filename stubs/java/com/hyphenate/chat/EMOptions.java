/* Stand-in for the Hyphenate (Easemob) chat SDK: the options given to EMClient.init (none used). */
package com.hyphenate.chat;

public class EMOptions {
}

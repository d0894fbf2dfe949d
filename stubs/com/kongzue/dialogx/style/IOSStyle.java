// Stand-in for DialogX's iOS style (DialogXIOSStyle is not served by the registry): the dialogs
// keep the Material style that DialogX itself ships.
package com.kongzue.dialogx.style;

public class IOSStyle extends MaterialStyle {
}

// Stand-in for MagicWindow deep links (cn.magicwindow, not served): the parameters of a resolved link.
package cn.magicwindow.mlink;

public class Parameters {
}

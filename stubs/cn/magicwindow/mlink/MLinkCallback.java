// Stand-in for MagicWindow deep links (cn.magicwindow, not served): runs when a link resolves.
package cn.magicwindow.mlink;

public interface MLinkCallback {
	void execute(Parameters params);
}

// Stand-in for MagicWindow deep links (cn.magicwindow, not served): takes the SDK's settings.
package cn.magicwindow;

public class MWConfigs {
	static MWConfiguration configuration;

	public static void setup(MWConfiguration configuration) {
		MWConfigs.configuration = configuration;
	}
}

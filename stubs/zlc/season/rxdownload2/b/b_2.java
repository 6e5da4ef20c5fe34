// Stand-in for RxDownload2 (zlc.season.rxdownload2, not served) under the obfuscated name the app calls: a() is the shared instance, a(config) takes the download settings.
package zlc.season.rxdownload2.b;

public class b_2 {
	private static final b_2 INSTANCE = new b_2();

	private Object config;

	public static b_2 a() {
		return INSTANCE;
	}

	public b_2 a(Object config) {
		this.config = config;
		return this;
	}
}

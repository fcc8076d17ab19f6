// Replacement for the MarketVersionChecker library, which no registry serves: it reads the version
// from the store's details page. The system property market.url replaces the store's address.
package whdghks913.tistory.marketversionchecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarketVersionChecker {

	private static final String STORE_URL = "https://play.google.com/store/apps/details";
	private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>([^<]*)<");

	/** The version that the store's page gives for the package, or null when there is none. */
	public String getMarketVersionFast(String packageName) {
		try {
			URL url = new URL(System.getProperty("market.url", STORE_URL) + "?id="
					+ URLEncoder.encode(packageName, "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
				StringBuilder page = new StringBuilder();
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					page.append(line).append('\n');
				}
				Matcher m = VERSION.matcher(page);
				String version = m.find() ? m.group(1).trim() : "";
				return version.isEmpty() ? null : version;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}

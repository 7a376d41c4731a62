/*
 * Holds a fixed, read-only list of 39 email service names in display order, built once when the
 * class loads.
 */
package info.myapp.allemailaccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProviderNames {
    /**
     * Collections.unmodifiableList makes add or remove throw UnsupportedOperationException. The
     * backing list exists only inside the static block, so nothing else can change it.
     */
    public static final List<String> PROVIDER_NAMES;

    static {
       // Order here is the order callers see; inserting a name shifts the index of every name
       // after it.
       List<String> aList = new ArrayList<String>();
       aList.add("Mail.com");
       aList.add("Rediff Mail");
       aList.add("Rediff Mail Pro");
       aList.add("Gmx");
       aList.add("Comcast");
       aList.add("Web.de");
       aList.add("Virgin Mail");
       aList.add("Webmail International");
       aList.add("In Mail");
       aList.add("Libero Mail");
       aList.add("Optimum Mail");
       aList.add("India Mail");
       aList.add("Tiscali.it Mail");
       aList.add("Poczta Interia");
       aList.add("Berlin Mail");
       aList.add("Earthlink Mail");
       aList.add("Fast Mail");
       aList.add("Go2Mail");
       aList.add("Kpn Mail");
       aList.add("Lycos Mail");
       aList.add("Mail2world Mail");
       aList.add("NetZero Webmail International");
       aList.add("O2 Mail");
       aList.add("Poczta Onet");
       aList.add("Arcor Mail");
       aList.add("Telus Mail");
       aList.add("Alpikom Mail");
       aList.add("Seznam Mail");
       aList.add("Em-net");
       aList.add("Asahi Net");
       aList.add("Mail.ee");
       aList.add("Japanese Yahoo");
       aList.add("Japanese gmail");
       aList.add("Korean gmail");
       aList.add("Naver");
       aList.add("Nate");
       aList.add("Talktalk");
       aList.add("AOL mail Korea");
       aList.add("Windstream Mail");
       PROVIDER_NAMES = Collections.unmodifiableList(aList);
    }
}

/*
 * Holds the static list of mail services the app offers. Four getters build parallel arrays of
 * icons, descriptions, display names and login addresses, each with 64 entries, so a single index
 * picks one slot across all four. Six public string arrays group some display names, and each of
 * their strings appears word for word among the getNames entries. Each getter call builds and
 * returns a fresh array.
 */
package info.myapp.allemailaccess.provider;

import info.myapp.allemailaccess.R;

public class ProviderLists {


    /**
     * Its only string equals getNames()[13] exactly, so renaming one without the other breaks that
     * equality.
     */
    public static String[] qqMail= {"QQ Mail"};

    /**
     * Entries equal getNames()[31] and getNames()[50], so members of a group need not be next to
     * each other in the main list.
     */
    public static String[] iinetMail= {"iiNet Mail", "OptusZoo Mail"};


    /**
     * Entries equal getNames()[32] and getNames()[46].
     */
    public static String[] kpnMail= {"Kpn Mail", "Online.nl Mail"};
    /**
     * Entries equal getNames()[44] and getNames()[47]; case and punctuation must match the main
     * list exactly.
     */
    public static String[] centrumMail={"Centrum Mail", "Seznam Mail"};

    /**
     * Entry equals getNames()[45].
     */
    public static String[] sapoMail={"Sapo Mail"};
    /**
     * The only group that maps to an unbroken run: its six strings are getNames()[57] through
     * getNames()[62], in the same order and the same case.
     */
    public static String[] asianMail={"Daum mail", "Korean gmail", "Naver", "AOL mail Korea", "Proton mail", "Nate"};
    /**
     * Returns drawable resource ids built anew on each call, so a caller can change its copy
     * without affecting later calls.
     */
    public static int[] getIconResources(){

  // Ids repeat, so an id cannot identify a slot; always look up by index. Positions 8 and 9 share
  // one drawable, the drawable at 0 appears again at 56 and 58, and the one at 2 appears again at
  // 60. With three ids per row, slot n sits on row n/3; for example, slot 31 is the second id on
  // the eleventh row.
  int[] arr={R.drawable.icon_gmail, R.drawable.icon_yahoo, R.drawable.icon_aol,
                R.drawable.icon_zoho, R.drawable.icon_365, R.drawable.icon_hushmail,
                R.drawable.mail, R.drawable.icon_hotmail, R.drawable.rediff,
                R.drawable.rediff, R.drawable.gmx, R.drawable.comcast,
                R.drawable.web_de, R.drawable.icon_qq, R.drawable.virgin_media,
                R.drawable.webmail, R.drawable.inmail, R.drawable.icon_inbox,
                R.drawable.icon_att, R.drawable.libero, R.drawable.icon_yandex,
                R.drawable.icon_godaddy, R.drawable.optimum, R.drawable.india_mail,
                R.drawable.tiscali_mail, R.drawable.icon_juno, R.drawable.interia,
                R.drawable.berlin, R.drawable.earthlink, R.drawable.fastmail,
                R.drawable.go2_mail, R.drawable.icon_iinet, R.drawable.kpn,
                R.drawable.lycos, R.drawable.mail2world, R.drawable.netzero,
                R.drawable.o2, R.drawable.onet, R.drawable.icon_rackspace,
                R.drawable.arcor, R.drawable.telus, R.drawable.alpikom,
                R.drawable.icon_bb, R.drawable.icon_one, R.drawable.icon_centrum,
                R.drawable.icon_sapo, R.drawable.icon_onlinenl, R.drawable.seznam,
                R.drawable.icon_zoobuh, R.drawable.icon_windstream, R.drawable.icon_optus,
                R.drawable.emnet, R.drawable.asahinet, R.drawable.mailee,
                R.drawable.yahoojapan, R.drawable.icon_au, R.drawable.icon_gmail,
                R.drawable.icon_daum, R.drawable.icon_gmail, R.drawable.naver,
                R.drawable.icon_aol, R.drawable.icon_proton, R.drawable.nate,
                R.drawable.talktalk};
    // This length of 64 must stay equal to the lengths from getDescriptions, getNames and getUrls;
    // adding or removing a slot means changing all four at the same position.
    return arr;
    }

    /**
     * Free-text subtitles, one per slot. Unlike the names, none of these strings is copied into
     * the group arrays above, so they can be edited without touching other fields.
     */
    public static String[] getDescriptions(){
        // Blank lines split the initializer into blocks, mostly of six with a final block of four,
        // but they are layout only. The 64 strings fill positions 0 to 63 in reading order.
        String[] descriptions={"Gmail.com email - Google",
                "Yahoo.com email - Yahoo",
                "Aol.com email",
                "Zoho.com email",
                "Microsoft Office 365 email",
                "Hush.com email",


                "Mail.com email", "Outlook/Hotmail/Live email",
                "Rediffmail NG email", "Rediffmail NG Professional email",
                "Gmx.com email", "Comcast.net - Xfinity",


                "Web.de email - German", "QQ/vip.qq/Doxmail - Chinese", "Virgin media mail",
                "Webmail.co.zo email", "In.com email", "Inbox.com email",


                "Att.com email", "Libero.it email - Italian", "Yandex.com email",
                "Personalised GoDaddy email", "Optimmum.net email", "India.com email",


                "Tiscali.it email - Italian", "Juno.com email", "Interia.pl polish email",
                "Berlin.de email", "Earthlink.net email", "Fastmail/Emailplus email",


                "Poczta o2 polish email", "iinet.net.au email - Australia", "Kpnmail.nl email - Dutch",
                "Lycos.com email", "Mail2world.com email", "Netzero.net international email",


                "O2.co.uk email", "Poczta onet.pl email", "Rackspace.com email",
                "Arcor.de email - German", "Telus.net email", "Alpikom.it email - Italian",


                "Bt.com email", "One.com email", "Centrum.cz email - Czech",
                "Sapo.pt email - Portugese", "Online.nl email - Dutch", "Seznam.cz email - Czech",


                "kids.zoobuh.com email", "Windstream.net email", "Optusnet.com.au - Australia",
                "emnet.co.jp - Japan", "asahi-net.jp - Japan", "mail.ee - Japan",


                "yahoo.co.jp - Japan", "au.com - Japan", "Gmail - Japan",
                "mail.daum.net - Korea", "Gmail - Korea", "Naver.com - Korea",


                "login.aol.com - Korea", "protonmail.com - Korea", "nate.com - Korea",
                "apps.talktalk.co.uk - Talktalk"};
        // A new array on each call, as with the other getters.
        return descriptions;
    }


    /**
     * Display names, one per slot; these are the exact strings the group arrays repeat.
     */
    public static String[] getNames(){
       // The trailing comma after the last element is legal in a Java array initializer and adds
       // no empty entry, so the count stays 64.
       String[] arr={"Gmail", "Yahoo Mail", "AOL Mail",
                "Zoho", "Office 365", "Hush Mail",
                "Mail.com", "Outlook/Hotmail", "Rediff Mail",
                "Rediff Mail Pro", "Gmx", "Comcast",
                "Web.de", "QQ Mail", "Virgin Mail",
                "Webmail International", "In Mail", "Inbox Mail",
                "At&T Webmail", "Libero Mail", "Yandex Mail",
                "GoDaddy", "Optimum Mail", "India Mail",
                "Tiscali.it Mail", "Juno Mail", "Poczta Interia",
                "Berlin Mail", "Earthlink Mail", "Fast Mail",
                "Go2Mail", "iiNet Mail", "Kpn Mail",
                "Lycos Mail", "Mail2world Mail", "NetZero Webmail International",
                "O2 Mail", "Poczta Onet", "Rackspace Mail",
                "Arcor Mail", "Telus Mail", "Alpikom Mail",
                "BT Mail", "One Mail", "Centrum Mail",
                "Sapo Mail", "Online.nl Mail", "Seznam Mail",
                "Zoobuh Kids Mail", "Windstream Mail", "OptusZoo Mail",
                "Em-net", "Asahi Net", "Mail.ee",
                "Japanese Yahoo", "au.com", "Japanese gmail",
                 "Daum mail", "Korean gmail", "Naver",


                "AOL mail Korea", "Proton mail", "Nate", "Talktalk", };
        return  arr;
    }


    /**
     * Login addresses, one per slot, each starting with the https scheme. Several already contain
     * percent-encoded query parameters, so they must be used unchanged; encoding them again would
     * turn %3A into %253A.
     */
    public static String[] getUrls(){
        // As in getNames, the trailing comma after the final address adds no element. Position n
        // here pairs with getNames()[n]; for example, index 13 pairs with the single qqMail name.
        String[] url={
                "https://accounts.google.com/signin/v2/identifier?service=mail&passive=true&rm=false&continue=https%3A%2F%2Fmail.google.com%2Fmail%2F&ss=1&scc=1&ltmpl=default&ltmplcache=2&emr=1&osid=1&flowName=GlifWebSignIn&flowEntry=ServiceLogin",
                "https://login.yahoo.com",
                "https://mail.aol.com",
                "https://www.zoho.com/mail/login.html",
                "https://login.microsoftonline.com",
                "https://m.hush.com",


                "https://www.mail.com/",
                "https://login.live.com/login.srf?wa=wsignin1.0&rpsnv=13&ct=1576829749&rver=7.0.6737.0&wp=MBI_SSL&wreply=https%3a%2f%2foutlook.live.com%2fowa%2f%3fnlp%3d1%26RpsCsrfState%3db5e51192-96a3-6a26-f819-d60ceb244626&id=292841&aadredir=1&CBCXT=out&lw=1&fl=dob%2cflname%2cwld&cobrandid=90015",
                "https://www.rediffmail.com/mobile/",
                "https://www.rediffmailpro.com/cgi-bin/login.cgi?mobilelogin=1",
                "https://www.gmx.com/#.2831534-header-navlogin2-1",
                "https://login.comcast.net/login",

                "https://mein-login.net/web.de-mail/web.de-login",
                "https://mail.qq.com",
                "https://tinyurl.com/hyy33tf",
                "https://www.webmail.co.za/login.php?msg=You+need+to+be+logged+in+to+view+this+page%21",
                "https://www.in.com/",
                "https://www.inbox.com/xm/login.aspx",


                "https://loginprodx.att.net/commonLogin/igate_edam/controller.do?TAM_OP=login&USERNAME=unauthenticated&ERROR_CODE=0x00000000&ERROR_TEXT=HPDBA0521I%20%20%20Successful%20completion&METHOD=GET&URL=%2FFIM%2Fsps%2FATTidp%2Fsaml20%2Flogininitial%3FRequestBinding%3DHTTPPost%26PartnerId%3Dhttps%253A%252F%252Flogin.yahoo.com%252Fsaml%252F2.0%252Fatt%26.lang%3Den-US%26Target%3Dhttps%253A%252F%252Fwww.yahoo.com%252F%3Ftucd567%3Dw&REFERER=https%3A%2F%2Fwww.google.dk%2F&HOSTNAME=loginprodx.att.net&AUTHNLEVEL=&FAILREASON=&PROTOCOL=https&OLDSESSION=",
                "https://login.libero.it/?layout=m&service_id=m_mail&pnc=1452067964420&ret_url=http://m.mailbeta.libero.it/m/wmm/auth/check",
                "https://passport.yandex.com/auth?from=mail&origin=hostroot_homer_auth_com&retpath=https%3A%2F%2Fmail.yandex.com%2F&backpath=https%3A%2F%2Fmail.yandex.com%3Fnoretpath%3D1",
                "https://login.secureserver.net/?app=mmail",
                "https://www.optimum.net/login/",
                "https://mail.india.com/account/login",
                "https://mail.tiscali.it/",
                "https://webmail.juno.com/cgi-bin/login.cgi?login_type=mrich",
                "https://poczta.interia.pl/",
                "https://www.berlin.de/mail/",
                "https://m.webmail.earthlink.net/login.xhtml",
                "https://www.fastmail.com/",

                "https://www.go2mail.co.nz/",
                "https://webmail.iinet.net.au/index.php/mobile",
                "https://wap.kpnmail.nl/Login.aspx",
                "https://www.mail.lycos.com/?webma",
                "https://m.mail2world.com/iphone/",
                "https://webmail.netzero.net/cgi-bin/login.cgi?login_type=mobile",

                "https://accounts.o2.co.uk/signin",
                "https://m.konto.onet.pl",
                "https://mobile.rackspace.com/mobile/",
                "https://mobil.arcor.de/dr/s/ab!",
                "https://webmail.telus.net/",
                "https://webmail.alpikom.it/",

                "https://signin1.bt.com/login/emailloginform",
                "https://login.one.com/mail",
                "https://m-mail.centrum.cz/",
                "https://login.sapo.pt/",
                "https://webmail.online.nl/",
                "https://login.szn.cz/",

                "https://kids.zoobuh.com/",
                "https://secure.windstream.net/login/",
                "https://webmail.optusnet.com.au/index.php/mobile",
                "https://amail.em-net.ne.jp/",
                "https://bbb.asahi-net.or.jp/bbb/mail/",
                "https://www.mail.ee/?reason=timeout",

                "https://login.yahoo.co.jp/config/login?.src=ym&.done=https%3A%2F%2Fmail.yahoo.co.jp%2Fhttps://connect.auone.jp/net/vwc/cca_lg_eu_nets/login?",
                "https://connect.auone.jp/net/vwc/cca_lg_eu_nets/login?targeturl=https%3A%2F%2Fwww.au.com%2F&atloginseq=ON&atloginmode=ON&atltredir=ON",
                "https://accounts.google.com/AccountChooser/signinchooser?service=mail&continue=https%3A%2F%2Fmail.google.com%2Fmail%2F&flowName=GlifWebSignIn&flowEntry=AccountChooser",
                "https://logins.daum.net/accounts/signinform.do?url=https%3A%2F%2Fmail.daum.net%2F",
                "https://www.google.com/intl/ko/gmail/about/",
                "https://nid.naver.com/nidlogin.login?svctype=262144",

                "https://login.aol.com/?.src=guce-mail&lang=&done=https%3A%2F%2Fmail.aol.com%2F",
                "https://mail.protonmail.com/login",
                "https://home.mail.nate.com/login/login.html?s=mail&redirect=http%3A%2F%2Fmail3.nate.com%2F",
                "https://apps.talktalk.co.uk/appsuite/",
        };
        // No reference is kept, so each caller owns the returned array; the two braces that follow
        // close the method and the class.
        return url;

}	}

/*
 * Supplies a customer app's build-wide settings: ids and an API host that depend on the
 * environment, plus a table of store flavors. The integer `environment` is read once from
 * EnvironmentConfig. Plain if-chains in getAppId, getMerchantId and getApiBaseUrl branch on it.
 * getFlavor picks the current flavor by passing a fixed flavorId to AppFlavorEnum.parse.
 * getIndexPageUrl switches on that flavor to choose the bundled HTML page the app starts from.
 * Every method of Constants is static, and the enum constants are shared objects whose menuType
 * can be changed while the app runs.
 */
package io.ubt.alaeat.customer;

import androidx.annotation.Keep;

/**
 * Constants declares no instance fields, so the singleton from getInstance carries no state.
 * Callers can use the static methods directly.
 */
public class Constants {

    /**
     * This holder class makes the singleton lazy. The JVM initializes the nested class only when
     * getInstance first touches it, and it runs that initialization once, so callers that race on
     * the first call still share a single object.
     */
    private static class InstanceHolder {
        /**
         * The default constructor runs here, the first time InstanceHolder is loaded.
         */
        private static final Constants instance = new Constants();
    }

    // 1 = production, 2 = demo, 3 = development, 4 = QA
    public static final int environment = EnvironmentConfig.ENV_TYPE;

    /**
     * Each call returns the same object. Reading the field triggers initialization of the holder
     * class when it has not happened yet.
     */
    public static Constants getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A real id is returned only when environment is 1. For 2, 3, 4 or any other value, str keeps
     * its initial empty string, so callers get an empty, non-null result rather than null.
     */
    public static String getAppId() {
        String str = "";
        // Both return statements yield str. The early return only skips a final return that would
        // give the same value.
        if (environment == 1) {
            str = "YOUR_APP_ID";
            return str;
        }
        return str;
    }

    /**
     * Maps the environment to one of two merchant-id strings. The production id comes back for 1,
     * 2 and 4. The development id comes back for 3 and for any value outside 1 to 4.
     */
    public static String getMerchantId() {
        // The test reads: neither production nor demo. Trace: environment 4 enters here and takes
        // the first branch of the ternary. Environment 3, or an unexpected 7, takes the second
        // branch. Environments 1 and 2 skip the block and reach the last return.
        if (environment != 1 && environment != 2) {
            // Only the value 4 selects the first string. Every other value that reaches this line
            // gets the development id.
            return environment == 4 ? "YOUR_MERCHANT_ID" : "YOUR_DEV_MERCHANT_ID";
        }
        return "YOUR_MERCHANT_ID";
    }

    /**
     * Returns one of four API host strings, one per environment number. The development host is
     * both the initial value and the answer for 3. Any value outside 1 to 4 therefore falls
     * through every check and still gets the development host, not an error.
     */
    public static String getApiBaseUrl() {
        String str = "https://api-dev.app.example";
        // The checks do not overlap, so their order does not change the result. Each matching
        // branch returns at once instead of falling through.
        if (environment == 1) {
            str = "https://api.app.example";
            return str;
        }
        if (environment == 2) {
            str = "https://api-demo.app.example";
            return str;
        }
        // This branch assigns the same string str already holds. Removing it would not change the
        // result for 3.
        if (environment == 3) {
            str = "https://api-dev.app.example";
            return str;
        }
        if (environment == 4) {
            str = "https://api-qa.app.example";
            return str;
        }
        // Reached only when environment is outside 1 to 4. It returns the development host
        // assigned at the start.
        return str;
    }

    /**
     * Returns a fixed name that does not depend on the environment or the flavor.
     */
    public static String getPlatformName() {
        return "App";
    }

    /**
     * The flavor is fixed in code rather than read from EnvironmentConfig. Building for a
     * different store means changing the argument below, and that id must exist in AppFlavorEnum.
     */
    public static AppFlavorEnum getFlavor() {
        // parse scans the constants for flavorId 85 and finds the one declared with 85. Its case
        // in getIndexPageUrl selects the index-0085 page. An id with no matching constant would
        // make this return null.
        return AppFlavorEnum.parse(85);
    }

    // Flavors without a page of their own use the sample page or the generic index page.
    public static String getIndexPageUrl() {
        // The generic page is the default. Any flavor that no case below names keeps this path,
        // for example the constant with flavorId 0.
        String indexPageFilePath = "file:///android_asset/page/view/index.html";
        // The sample page is kept in a local so the many cases that share it assign one variable
        // instead of repeating the path.
        String sampleIndexPageFilePath = "file:///android_asset/page/view/index-sample.html";
        // The switch below needs a non-null value. If getFlavor ever returned null because parse
        // found no match, switching on it would throw NullPointerException before any case is
        // tested.
        AppFlavorEnum flavorEnum = getFlavor();

        // Each case assigns a path and breaks. There is no default branch, so an unlisted constant
        // leaves the generic page in place, and the method never throws for a valid, non-null
        // flavor.
        switch (flavorEnum) {
            // The cases from here down to the assignment fall through together. Each of these
            // flavors gets the shared sample page rather than a page of its own.
            case COUNTRY:
            case GOODFORTUNE:
            case PETER:
            case HUNANCAFE:
            case LSC:
            case MAMATASTE:
            case HUNANCAFEWA:
            case DANNYSUBSHOP:
            case CHEFLEESELEMENT:
            case KITCHENNO1:
            case CHINASTAR:
            case FORTUNECOOKY:
            case WONGKOK:
            case TERRACAFE:
            case WOKITCHEN:
            case HULUSKEWERHOUSE:
            case CHINACHALET:
            case VANESSASDUMPLINGHOUSE:
            case BOTBARCOFFEE:
            case KAIKAIDIMSUMLLC:
            case KANJIRAMEN:
            case WHATDAK:
            case DZGROUPLLC:
            case LEVISRESTAURANTINCLINTON:
            case HUNANGARDEN:
            case BLUEFINSUSHI:
            case INDOVIET:
                // A single assignment covers the whole group above, because the preceding case
                // labels have no statements between them.
                indexPageFilePath = sampleIndexPageFilePath;
                break;

            // This flavor and the next use a page in the view folder whose name starts with
            // "deprecated-". The numbered pages sit in the index subfolder instead.
            case WASAI:
                indexPageFilePath = "file:///android_asset/page/view/deprecated-wasai.html";
                break;

            case POKI:
                indexPageFilePath = "file:///android_asset/page/view/deprecated-poki.html";
                break;

            // From here on, each flavor has its own page under view/index. The file name carries
            // the flavorId zero-padded to four digits, then the lower-case constant name. For
            // example, flavorId 63 gives index-0063-…, and flavorId 85 gives index-0085-….
            case TIGERSUGARSEATTLE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0063-tigersugarseattle.html";
                break;
            case DISTRICTFALAFEL:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0069-districtfalafel.html";
                break;
            case GONGCHACALIFORNIA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0074-gongchacalifornia.html";
                break;
            case PATISSERIECHANSON:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0075-patisseriechanson.html";
                break;
            case CITYLIGHTS:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0076-citylights.html";
                break;
            case THECHICKENLAB:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0077-thechickenlab.html";
                break;
            case SINGCHOIKEE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0078-singchoikee.html";
                break;
            case PARTEANYC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0079-parteanyc.html";
                break;
            case FILICORIZECCHINI:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0080-filicorizecchini.html";
                break;
            case ENSONFOODHALL:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0081-ensonfoodhall.html";
                break;
            case EZTHAI:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0082-ezthai.html";
                break;
            case BLOWFISHPOKEGRILL:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0083-blowfishpokegrill.html";
                break;
            case HAWAIIPOKEGREENS:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0084-hawaiipokegreens.html";
                break;
            case BONKERSCHINESEBURGER:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0085-bonkerschineseburger.html";
                break;
            case CHUNKYBOSS:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0086-chunkyboss.html";
                break;
            case TIGERSUGARNYC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0087-tigersugarnyc.html";
                break;
            case MRGREENBUBBLE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0088-mrgreenbubble.html";
                break;
            case DASHIRAMEN:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0089-dashiramen.html";
                break;
            case LANZHOUNOODLEHOUSE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0090-lanzhounoodlehouse.html";
                break;
            case KENKOHIBACHI:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0091-kenkohibachi.html";
                break;
            case KUMAMOON:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0092-kumamoon.html";
                break;
            case MOONTEA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0093-moontea.html";
                break;
            case TASTYCRABHOUSE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0094-tastycrabhouse.html";
                break;
            case ZIONKITCHEN:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0095-zionkitchen.html";
                break;
            case DAGURICENOODLE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0096-daguricenoodle.html";
                break;
            case OHMOCHI:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0097-ohmochi.html";
                break;
            case MINGGARDEN:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0098-minggarden.html";
                break;
            case KUTEABOBATEA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0099-kuteabobatea.html";
                break;
            case TEATALK:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0100-teatalk.html";
                break;
            case BANHMITEA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0101-banhmitea.html";
                break;
            case OTEABAR:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0102-oteabar.html";
                break;
            case LONGGARDENINC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0103-longgardeninc.html";
                break;
            // The numbered pages skip 0104, and later 0106, because the enum has no constant with
            // those flavorIds.
            case EDSTUDIO:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0105-edstudio.html";
                break;
            case PLANTCAFE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0107-plantcafe.html";
                break;
            case SUSHIBOX:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0108-sushibox.html";
                break;
            case COLALAGRINDEXPRESS:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0109-colalagrindexpress.html";
                break;
            case TEATOP:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0110-teatop.html";
                break;
            case SNOTHAICAFE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0111-snothaicafe.html";
                break;
            case ISMAELCUBABARANDRESTAURANT:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0112-ismaelcubabarandrestaurant.html";
                break;
            case HOTPOTHERO:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0113-hotpothero.html";
                break;
            case VIVIBUBBLETEA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0114-vivibubbletea.html";
                break;
            case SICHUANLEGEND:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0115-sichuanlegend.html";
                break;
            case GONGCHAUSA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0116-gongchausa.html";
                break;
            case KUROBUTA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0117-kurobuta.html";
                break;
            case OMGENTERTAINMEN:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0118-omgentertainmen.html";
                break;
            case SOUTHBELLMOREFOODINC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0119-southbellmorefoodinc.html";
                break;
            case REDGINGERLLC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0120-redgingerllc.html";
                break;
            case HOTNROLLJTX:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0121-hotnrolljtx.html";
                break;
            case MELLOWTEA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0122-mellowtea.html";
                break;
            case BBQGARDEN:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0123-bbqgarden.html";
                break;
            case GREATWALL:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0124-greatwall.html";
                break;
            case FRUTOPIA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0125-frutopia.html";
                break;
            case VFLORISTLLC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0126-vfloristllc.html";
                break;
            case NOODLEPAPANV:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0127-noodlepapanv.html";
                break;
            case ETEA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0128-etea.html";
                break;
            case YUMMYMANAGEMENTLLC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0129-yummymanagementllc.html";
                break;
            case DMVEMPANADAS:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0130-dmvempanadas.html";
                break;
            // The number in the file name follows the constant's flavorId, not its position in
            // this switch. The constant declared with 132 maps to index-0132, and nothing maps to
            // 0131 because that flavor sits in the sample-page group.
            case HONEYPIG:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0132-honeypig.html";
                break;
            case JAPANESEGRILLZHENGINC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0137-japanesegrillzhenginc.html";
                break;
            case THEOSROLLSANDBOWLS:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0138-theosrollsandbowls.html";
                break;
            case TIGERDUMPLINGSLLC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0139-tigerdumplingsllc.html";
                break;
            case AMORE99:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0140-amore99.html";
                break;
            case PJPOKELLC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0141-pjpokellc.html";
                break;
            case BROWNRICE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0142-brownrice.html";
                break;
            case LILMBUBBLETEAHOUSEINC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0143-lilmbubbleteahouseinc.html";
                break;
            case TACOLOCOLLC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0144-tacolocollc.html";
                break;
            case GONGCHANEWYORK:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0145-gongchanewyork.html";
                break;
            case HILOPOKESUSHI:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0146-hilopokesushi.html";
                break;
            case THEHALALKINGZDC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0147-thehalalkingzdc.html";
                break;
            case SIJANGEATERY:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0149-sijangeatery.html";
                break;
            case SAMPANCAFE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0150-sampancafe.html";
                break;
            case CANASTASCHICKEN:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0151-canastaschicken.html";
                break;
            case ABCCHINESECUISINE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0152-abcchinesecuisine.html";
                break;
            case AMORE618:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0153-amore618.html";
                break;
            case RICECULTURE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0155-riceculture.html";
                break;
            case POKEFRESHINC:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0156-pokefreshinc.html";
                break;
            case YOGURBELLA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0159-yogurbella.html";
                break;
            case STREETFOODBYWATERSONG:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0160-streetfoodbywatersong.html";
                break;
            case CHIN:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0161-chin.html";
                break;
            case YILONGDUMPLING:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0162-yilongdumpling.html";
                break;
            case KOITEA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0163-koitea.html";
                break;
            case RAOSU:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0164-raosu.html";
                break;
            case NOODLENEST:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0165-noodlenest.html";
                break;
            case DELICIASDECENTROAMERICA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0166-deliciasdecentroamerica.html";
                break;
            case LIONROCKCAFE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0167-lionrockcafe.html";
                break;
            case SAINTMANCHUNOLA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0168-saintmanchunola.html";
                break;
            case SUPREMEHOTPOT:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0169-supremehotpot.html";
                break;
            case EASTDUMPLINGHOUSE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0170-eastdumplinghouse.html";
                break;
            case URBANHOTPOT:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0171-urbanhotpot.html";
                break;
            case BASEBOWL:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0172-basebowl.html";
                break;
            case AMRUTHAMDDOSA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0173-amruthamddosa.html";
                break;
            case MRKEKE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0178-mrkeke.html";
                break;
            case SZECHUANOPERA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0179-szechuanopera.html";
                break;
            case TACOSALPASTOR:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0181-tacosalpastor.html";
                break;
            case LAESQUINADELSABOR:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0183-laesquinadelsabor.html";
                break;
            case PEBLLABUBBLETEA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0184-pebllabubbletea.html";
                break;
            case MOONTEAUSA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0186-moonteausa.html";
                break;
            case CRAZYCRAB:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0187-crazycrab.html";
                break;
            case JUSTGETTHAIEXPRESS:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0189-justgetthaiexpress.html";
                break;
            case CHINSYKESVILLE:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0191-chinsykesville.html";
                break;
            case ERYETEASHOP:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0192-eryeteashop.html";
                break;
            case PEBLLATEA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0193-pebllatea.html";
                break;
            case RETREATSWEETS:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0195-retreatsweets.html";
                break;
            case SHANGKOU:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0196-shangkou.html";
                break;
            case TASTEOFCHINA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0198-tasteofchina.html";
                break;
            case HHTEA:
                indexPageFilePath = "file:///android_asset/page/view/index/index-0199-hhtea.html";
                break;
        }
        // Returns the path chosen by the switch, or the generic page when no case matched. The
        // result is always a file URL into the app's bundled assets.
        return indexPageFilePath;
    }

    @Keep
    public enum AppFlavorEnum {

        //0-9
        GONG_CHA(0, 0, 0, "Store 0", "gongcha-customer-android", "Brand 0"),
        /**
         * In every constant declared here, the first two arguments are equal, so getFlavorId and
         * getCompanyId return the same number.
         */
        ALAEAT_TEA(1, 1, 0, "Store 1", "alaeattea-customer-android", "Store 1"),
        AKIRA(2, 2, 0, "Store 2", "akira-customer-android", "Brand 2"),
        THE_HUB(3, 3, 1, "Store 3", "thehub-customer-android", "Brand 3"),
        FU_JI_GONG_CHA(4, 4, 1, "Store 4", "fujigongcha-customer-android", "Brand 4"),
        HEMI_PIZZA(5, 5, 0, "Store 5", "hemipizza-customer-android", "Store 5"),
        CREPE_ESCAPE(6, 6, 0, "Store 6", "crepeescape-customer-android", "Brand 6"),
        THE_SPOT(7, 7, 1, "Store 7", "thespot-customer-android", "Brand 7"),
        KYOTO_MATCHA(8, 8, 0, "Store 8", "kyotomatcha-customer-android", "Store 8"),
        KARIJU(9, 9, 0, "Store 9", "Kariju-customer-android", "Store 9"),
        //10-19
        YOMIES(10, 10, 0, "Store 10", "Yomies-customer-android", "Store 10"),
        PANDA(11, 11, 0, "Store 11", "Panda-customer-android", "Store 11"),
        TAKESHI(12, 12, 0, "Store 12", "Takeshi-customer-android", "Store 12"),
        IFUSION(13, 13, 0, "Store 13", "iFusion-customer-android", "Store 13"),
        BOBAPOP(14, 14, 0, "Store 14", "bobapop-customer-android", "Store 14"),
        COUNTRY(15, 15, 0, "Store 15", "countryclubbar-customer-android", "Store 15"),
        QUICKWAY(16, 16, 0, "Store 16", "quickway-customer-android", "Store 16"),
        GOODFORTUNE(17, 17, 0, "Store 17", "goodfortune-customer-android", "Store 17"),
        BENGONG(18, 18, 0, "Store 18", "bengongstea-customer-android", "Store 18"),
        PETER(19, 19, 0, "Store 19", "store19-customer-android", "Store 19"),
        //20-29
        HUNANCAFE(20, 20, 0, "Store 20", "hunancafe-customer-android", "Store 20"),
        LSC(21, 21, 0, "Store 21", "lsc-customer-android", "Store 21"),
        MAMATASTE(22, 22, 0, "Store 22", "mamataste-customer-android", "Store 22"),
        POKI(23, 23, 0, "Store 23", "pokidc-customer-android", "Store 23"),
        SPOTMINI(24, 24, 1, "Store 24", "spotmini-customer-android", "Store 24"),
        CLASS520(25, 25, 0, "Store 25", "class520-customer-android", "Store 25"),
        WASAI(26, 26, 0, "Store 26", "wasai-customer-android", "Store 26"),
        TERIYAKIHOUSE(27, 27, 0, "Store 27", "teriyakihouse-customer-android", "Store 27"),
        BENTOBOX(28, 28, 0, "Store 28", "bentobox-customer-android", "Store 28"),
        OCEANCRAB(29, 29, 0, "Store 29", "oceancrab-customer-android", "Store 29"),

        //30
        PEBLLACAFE(30, 30, 0, "Store 30", "pebllacafe-customer-android", "Store 30"),
        PEBLLAFOODCOURT(31, 31, 1, "Store 31", "pebllafood-customer-android", "Store 31"),
        HUNANCAFEWA(32, 32, 0, "Store 32", "hncfwa-customer-android", "Store 32"),
        ONIKAMA(33, 33, 0, "Store 33", "onikama-customer-android", "Store 33"),
        TSWIRL(34, 34, 1, "Store 34", "tswirl-customer-android", "Store 34"),
        CUPPATEA(35, 35, 0, "Store 35", "cuppatea-customer-android", "Store 35"),
        LUWEIPC(36, 36, 0, "Store 36", "luwei-customer-android", "Store 36"),
        CALYPSO(37, 37, 0, "Store 37", "calypso-customer-android", "Store 37"),
        DOKITOKI(38, 38, 0, "Store 38", "dokitoki-customer-android", "Store 38"),
        SUSHIOISHII(39, 39, 0, "Store 39", "sushioishii-customer-android", "Store 39"),

        DANNYSUBSHOP(40, 40, 0, "Store 40", "dannysubshop-customer-android", "Store 40"),
        BENGONGSYKESVILLE(41, 41, 0, "Store 41", "bengongsykesville-customer-android", "Store 41"),
        NORTHERNKING(42, 42, 0, "Store 42", "northernking-customer-android", "Store 42"),
        MOCHINUT(43, 43, 0, "Store 43", "mochinut-customer-android", "Store 43"),
        SUSHIHANA(44, 44, 0, "Store 44", "sushihana-customer-android", "Store 44"),
        CHEFLEESELEMENT(45, 45, 0, "Store 45", "chefleeselement-customer-android", "Store 45"),
        BOXDKITCHEN(46, 46, 0, "Store 46", "boxdkitchen-customer-android", "Store 46"),
        FULLKEE(47, 47, 0, "Store 47", "fullkee-customer-android", "Store 47"),
        WANGMANOR(48, 48, 0, "Store 48", "wangmanor-customer-android", "Store 48"),
        MUSICBOX(49, 49, 0, "Store 49", "musicbox-customer-android", "Store 49"),

        YANZINOODLE(50, 50, 0, "Store 50", "yanzinoodle-customer-android", "Store 50"),
        KITCHENNO1(51, 51, 0, "Store 51", "kitchenno1-customer-android", "Store 51"),
        GONGCHACOLORADO(52, 52, 0, "Store 52", "gongchacolorado-customer-android", "Store 52"),
        OISHIASIANFUSION(53, 53, 0, "Store 53", "oishiasianfusion-customer-android", "Store 53"),
        CHINASTAR(54, 54, 0, "Store 54", "chinastar-customer-android", "Store 54"),
        MOGETEE(55, 55, 0, "Store 55", "mogetee-customer-android", "Store 55"),
        WEETEA(56, 56, 0, "Store 56", "weetea-customer-android", "Store 56"),
        FORTUNECOOKY(57, 57, 1, "Store 57", "fortunecooky-customer-android", "Store 57"),
        KAJIKEN(58, 58, 0, "Store 58", "kajiken-customer-android", "Store 58"),
        BENTOHOUSE(59, 59, 0, "Store 59", "bentohouse-customer-android", "Store 59"),

        TEADYNASTY(60, 60, 0, "Store 60", "teadynasty-customer-android", "Store 60"),
        WONGKOK(61, 61, 1, "Store 61", "wongkok-customer-android", "Store 61"),
        TERIYAKIHOUSEDEMO(62, 62, 1, "Store 62", "teriyakihousedemo-customer-android", "Store 62"),
        TIGERSUGARSEATTLE(63, 63, 0, "Store 63", "tigersugarseattle-customer-android", "Store 63"),
        SHAKURAMEN(64, 64, 0, "Store 64", "shakuramen-customer-android", "Store 64"),
        NOMIYASUSHIANDIZAKAYA(65, 65, 0, "Store 65", "nomiyasushiandizakaya-customer-android", "Store 65"),
        ZUMOTHAIRESTAURANT(66, 66, 0, "Store 66", "zumothairestaurant-customer-android", "Store 66"),
        THIKANDJUICY(67, 67, 0, "Store 67", "thikandjuicy-customer-android", "Store 67"),
        DOSIRAKKOREANFRIEDCHICKEN(68, 68, 0, "Store 68", "dosirakkoreanfriedchicken-customer-android", "Store 68"),
        DISTRICTFALAFEL(69, 69, 0, "Store 69", "districtfalafel-customer-android", "Store 69"),
        LIVEK(70, 70, 1, "Store 70", "livek-customer-android", "Store 70"),
        NOSHGRILLHOUSE(71, 71, 0, "Store 71", "noshgrillhouse-customer-android", "Store 71"),
        TERRACAFE(72, 72, 0, "Store 72", "terracafe-customer-android", "Store 72"),
        ANGELOSPIZZA(73, 73, 0, "Store 73", "angelospizza-customer-android", "Store 73"),
        GONGCHACALIFORNIA(74, 74, 1, "Store 74", "gongchacalifornia-customer-android", "Store 74"),
        PATISSERIECHANSON(75, 75, 1, "Store 75", "patisseriechanson-customer-android", "Store 75"),
        CITYLIGHTS(76, 76, 0, "Store 76", "citylights-customer-android", "Store 76"),
        THECHICKENLAB(77, 77, 0, "Store 77", "thechickenlab-customer-android", "Store 77"),
        SINGCHOIKEE(78, 78, 0, "Store 78", "singchoikee-customer-android", "Store 78"),
        PARTEANYC(79, 79, 0, "Store 79", "parteanyc-customer-android", "Store 79"),
        FILICORIZECCHINI(80, 80, 0, "Store 80", "filicorizecchini-customer-android", "Store 80"),
        ENSONFOODHALL(81, 81, 1, "Store 81", "ensonfoodhall-customer-android", "Store 81"),
        EZTHAI(82, 82, 1, "Store 82", "ezthai-customer-android", "Store 82"),
        BLOWFISHPOKEGRILL(83, 83, 0, "Store 83", "blowfishpokegrill-customer-android", "Store 83"),
        HAWAIIPOKEGREENS(84, 84, 1, "Store 84", "hawaiipokegreens-customer-android", "Store 84"),
        BONKERSCHINESEBURGER(85, 85, 0, "Store 85", "bonkerschineseburger-customer-android", "Store 85"),
        CHUNKYBOSS(86, 86, 1, "Store 86", "chunkyboss-customer-android", "Store 86"),
        TIGERSUGARNYC(87, 87, 1, "Store 87", "tigersugarnyc-customer-android", "Store 87"),
        MRGREENBUBBLE(88, 88, 0, "Store 88", "mrgreenbubble-customer-android", "Store 88"),
        DASHIRAMEN(89, 89, 0, "Store 89", "dashiramen-customer-android", "Store 89"),
        LANZHOUNOODLEHOUSE(90, 90, 0, "Store 90", "lanzhounoodlehouse-customer-android", "Store 90"),
        KENKOHIBACHI(91, 91, 1, "Store 91", "kenkohibachi-customer-android", "Store 91"),
        KUMAMOON(92, 92, 1, "Store 92", "kumamoon-customer-android", "Store 92"),
        MOONTEA(93, 93, 1, "Store 93", "moontea-customer-android", "Store 93"),
        TASTYCRABHOUSE(94, 94, 1, "Store 94", "tastycrabhouse-customer-android", "Store 94"),
        ZIONKITCHEN(95, 95, 1, "Store 95", "zionkitchen-customer-android", "Store 95"),
        DAGURICENOODLE(96, 96, 0, "Store 96", "daguricenoodle-customer-android", "Store 96"),
        OHMOCHI(97, 97, 0, "Store 97", "ohmochi-customer-android", "Store 97"),
        MINGGARDEN(98, 98, 0, "Store 98", "minggarden-customer-android", "Store 98"),
        KUTEABOBATEA(99, 99, 0, "Store 99", "kuteabobatea-customer-android", "Store 99"),
        TEATALK(100, 100, 0, "Store 100", "teatalk-customer-android", "Store 100"),
        BANHMITEA(101, 101, 0, "Store 101", "banhmitea-customer-android", "Store 101"),
        OTEABAR(102, 102, 0, "Store 102", "oteabar-customer-android", "Store 102"),
        LONGGARDENINC(103, 103, 0, "Store 103", "longgardeninc-customer-android", "Store 103"),

        /**
         * No constant uses flavorId 104. parse(104) therefore returns null, and so do the other
         * skipped ids such as 106, 134, 136, 174 to 177, and 194.
         */
        EDSTUDIO(105, 105, 1, "Store 105", "edstudio-customer-android", "Store 105"),

        PLANTCAFE(107, 107, 0, "Store 107", "plantcafe-customer-android", "Store 107"),
        SUSHIBOX(108, 108, 0, "Store 108", "sushibox-customer-android", "Store 108"),
        COLALAGRINDEXPRESS(109, 109, 0, "Store 109", "colalagrindexpress-customer-android", "Store 109"),
        TEATOP(110, 110, 0, "Store 110", "teatop-customer-android", "Store 110"),
        SNOTHAICAFE(111, 111, 0, "Store 111", "snothaicafe-customer-android", "Store 111"),
        ISMAELCUBABARANDRESTAURANT(112, 112, 0, "Store 112", "ismaelcubabarandrestaurant-customer-android", "Store 112"),
        HOTPOTHERO(113, 113, 1, "Store 113", "hotpothero-customer-android", "Store 113"),

        /**
         * These three are declared in the order 116, 115, 114. parse matches on the field, so the
         * order does not affect lookups, but values() and ordinal() follow declaration order, not
         * the ids.
         */
        GONGCHAUSA(116, 116, 1, "Store 116", "gongchausa-customer-android", "Store 116"),
        SICHUANLEGEND(115, 115, 1, "Store 115", "sichuanlegend-customer-android", "Store 115"),
        VIVIBUBBLETEA(114, 114, 0, "Store 114", "vivibubbletea-customer-android", "Store 114"),

        KUROBUTA(117, 117, 0, "Store 117", "kurobuta-customer-android", "Store 117"),
        OMGENTERTAINMEN(118, 118, 1, "Store 118", "omgentertainmen-customer-android", "Store 118"),
        SOUTHBELLMOREFOODINC(119, 119, 0, "Store 119", "southbellmorefoodinc-customer-android", "Store 119"),

        HOTNROLLJTX(121, 121, 0, "Store 121", "hotnrolljtx-customer-android", "Store 121"),

        /**
         * The constant with 120 is declared after the one with 121, and 123 comes before 122. The
         * same point holds: look constants up by flavorId, never by position.
         */
        REDGINGERLLC(120, 120, 0, "Store 120", "redgingerllc-customer-android", "Store 120"),
        BBQGARDEN(123, 123, 1, "Store 123", "bbqgarden-customer-android", "Store 123"),
        MELLOWTEA(122, 122, 0, "Store 122", "mellowtea-customer-android", "Store 122"),

        GREATWALL(124, 124, 0, "Store 124", "greatwall-customer-android", "Store 124"),
        FRUTOPIA(125, 125, 0, "Store 125", "frutopia-customer-android", "Store 125"),
        VFLORISTLLC(126, 126, 0, "Store 126", "vfloristllc-customer-android", "Store 126"),
        NOODLEPAPANV(127, 127, 1, "Store 127", "noodlepapanv-customer-android", "Store 127"),
        ETEA(128, 128, 0, "Store 128", "etea-customer-android", "Store 128"),
        YUMMYMANAGEMENTLLC(129, 129, 0, "Store 129", "yummymanagementllc-customer-android", "Store 129"),
        DMVEMPANADAS(130, 130, 0, "Store 130", "dmvempanadas-customer-android", "Store 130"),

        WOKITCHEN(131, 131, 0, "Store 131", "wokitchen-customer-android", "Store 131"),
        HONEYPIG(132, 132, 0, "Store 132", "honeypig-customer-android", "Store 132"),
        HULUSKEWERHOUSE(133, 133, 1, "Store 133", "huluskewerhouse-customer-android", "Store 133"),
        CHINACHALET(135, 135, 1, "Store 135", "chinachalet-customer-android", "Store 135"),
        THEOSROLLSANDBOWLS(138, 138, 0, "Store 138", "theosrollsandbowls-customer-android", "Store 138"),
        JAPANESEGRILLZHENGINC(137, 137, 0, "Store 137", "japanesegrillzhenginc-customer-android", "Store 137"),
        AMORE99(140, 140, 1, "Store 140", "amore99-customer-android", "Store 140"),
        PJPOKELLC(141, 141, 0, "Store 141", "pjpokellc-customer-android", "Store 141"),
        BROWNRICE(142, 142, 0, "Store 142", "brownrice-customer-android", "Store 142"),
        LILMBUBBLETEAHOUSEINC(143, 143, 0, "Store 143", "lilmbubbleteahouseinc-customer-android", "Store 143"),
        /**
         * The constant with 139 appears after those with 140 to 143. The one with 148 appears
         * before 145. No two constants share a flavorId, so a lookup by id has exactly one answer
         * or none.
         */
        TIGERDUMPLINGSLLC(139, 139, 0, "Store 139", "tigerdumplingsllc-customer-android", "Store 139"),
        TACOLOCOLLC(144, 144, 0, "Store 144", "tacolocollc-customer-android", "Store 144"),
        VANESSASDUMPLINGHOUSE(148, 148, 0, "Store 148", "vanessasdumplinghouse-customer-android", "Store 148"),
        GONGCHANEWYORK(145, 145, 0, "Store 145", "gongchanewyork-customer-android", "Store 145"),
        HILOPOKESUSHI(146, 146, 0, "Store 146", "hilopokesushi-customer-android", "Store 146"),
        THEHALALKINGZDC(147, 147, 0, "Store 147", "thehalalkingzdc-customer-android", "Store 147"),

        SIJANGEATERY(149, 149, 1, "Store 149", "sijangeatery-customer-android", "Store 149"),
        SAMPANCAFE(150, 150, 1, "Store 150", "sampancafe-customer-android", "Store 150"),
        CANASTASCHICKEN(151, 151, 0, "Store 151", "canastaschicken-customer-android", "Store 151"),
        ABCCHINESECUISINE(152, 152, 1, "Store 152", "abcchinesecuisine-customer-android", "Store 152"),

        BOTBARCOFFEE(154, 154, 1, "Store 154", "botbarcoffee-customer-android", "Store 154"),

        RICECULTURE(155, 155, 0, "Store 155", "riceculture-customer-android", "Store 155"),
        AMORE618(153, 153, 1, "Store 153", "amore618-customer-android", "Store 153"),
        POKEFRESHINC(156, 156, 0, "Store 156", "pokefreshinc-customer-android", "Store 156"),
        KAIKAIDIMSUMLLC(157, 157, 0, "Store 157", "kaikaidimsumllc-customer-android", "Store 157"),
        KANJIRAMEN(158, 158, 0, "Store 158", "kanjiramen-customer-android", "Store 158"),

        YOGURBELLA(159, 159, 0, "Store 159", "yogurbella-customer-android", "Store 159"),

        STREETFOODBYWATERSONG(160, 160, 1, "Store 160", "streetfoodbywatersong-customer-android", "Store 160"),
        CHIN(161, 161, 0, "Store 161", "chin-customer-android", "Store 161"),
        YILONGDUMPLING(162, 162, 0, "Store 162", "yilongdumpling-customer-android", "Store 162"),
        KOITEA(163, 163, 0, "Store 163", "koitea-customer-android", "Store 163"),
        RAOSU(164, 164, 0, "Store 164", "raosu-customer-android", "Store 164"),
        NOODLENEST(165, 165, 0, "Store 165", "noodlenest-customer-android", "Store 165"),
        DELICIASDECENTROAMERICA(166, 166, 0, "Store 166", "deliciasdecentroamerica-customer-android", "Store 166"),
        LIONROCKCAFE(167, 167, 0, "Store 167", "lionrockcafe-customer-android", "Store 167"),
        SAINTMANCHUNOLA(168, 168, 0, "Store 168", "saintmanchunola-customer-android", "Store 168"),
        SUPREMEHOTPOT(169, 169, 0, "Store 169", "supremehotpot-customer-android", "Store 169"),
        URBANHOTPOT(171, 171, 0, "Store 171", "urbanhotpot-customer-android", "Store 171"),
        BASEBOWL(172, 172, 0, "Store 172", "basebowl-customer-android", "Store 172"),
        EASTDUMPLINGHOUSE(170, 170, 0, "Store 170", "eastdumplinghouse-customer-android", "Store 170"),
        AMRUTHAMDDOSA(173, 173, 0, "Store 173", "amruthamddosa-customer-android", "Store 173"),

        MRKEKE(178, 178, 0, "Store 178", "mrkeke-customer-android", "Store 178"),
        SZECHUANOPERA(179, 179, 0, "Store 179", "szechuanopera-customer-android", "Store 179"),
        WHATDAK(180, 180, 0, "Store 180", "whatdak-customer-android", "Store 180"),
        TACOSALPASTOR(181, 181, 0, "Store 181", "tacosalpastor-customer-android", "Store 181"),
        DZGROUPLLC(182, 182, 0, "Store 182", "dzgroupllc-customer-android", "Store 182"),
        LAESQUINADELSABOR(183, 183, 0, "Store 183", "laesquinadelsabor-customer-android", "Store 183"),
        MOONTEAUSA(186, 186, 0, "Store 186", "moonteausa-customer-android", "Store 186"),
        LEVISRESTAURANTINCLINTON(185, 185, 0, "Store 185", "levisrestaurantinclinton-customer-android", "Store 185"),
        PEBLLABUBBLETEA(184, 184, 0, "Store 184", "pebllabubbletea-customer-android", "Store 184"),
        CRAZYCRAB(187, 187, 0, "Store 187", "crazycrab-customer-android", "Store 187"),
        HUNANGARDEN(188, 188, 0, "Store 188", "hunangarden-customer-android", "Store 188"),
        JUSTGETTHAIEXPRESS(189, 189, 0, "Store 189", "justgetthaiexpress-customer-android", "Store 189"),
        BLUEFINSUSHI(190, 190, 0, "Store 190", "bluefinsushi-customer-android", "Store 190"),
        CHINSYKESVILLE(191, 191, 0, "Store 191", "chinsykesville-customer-android", "Store 191"),
        ERYETEASHOP(192, 192, 0, "Store 192", "eryeteashop-customer-android", "Store 192"),
        PEBLLATEA(193, 193, 0, "Store 193", "pebllatea-customer-android", "Store 193"),

        RETREATSWEETS(195, 195, 0, "Store 195", "retreatsweets-customer-android", "Store 195"),
        SHANGKOU(196, 196, 0, "Store 196", "shangkou-customer-android", "Store 196"),

        INDOVIET(197, 197, 0, "Store 197", "indoviet-customer-android", "Store 197"),
        TASTEOFCHINA(198, 198, 0, "Store 198", "tasteofchina-customer-android", "Store 198"),
        HHTEA(199, 199, 0, "Store 199", "hhtea-customer-android", "Store 199");

        /**
         * The fields are package-private and not final. Code in the same package can read or
         * assign them directly, bypassing the getters.
         */
        int flavorId;
        int companyId;
        /**
         * menuType is the only field with a setter. Because an enum constant is a single shared
         * instance, a change here is seen by every holder of that constant for the rest of the
         * process.
         */
        int menuType;
        /**
         * In each constant declared here, this string and appBrand hold the same text, except for
         * the first ten constants, where some brands differ.
         */
        String appShowName;
        String versionCheckName;
        String appBrand;

        /**
         * The constructor stores menuType last, although it is the third parameter. Assignment
         * order does not matter here because the fields do not depend on one another.
         */
        AppFlavorEnum(int flavorId, int companyId, int menuType, String appShowName, String versionCheckName, String appBrand) {
            this.flavorId = flavorId;
            this.companyId = companyId;
            this.appShowName = appShowName;
            this.versionCheckName = versionCheckName;
            this.appBrand = appBrand;
            this.menuType = menuType;
        }

        /**
         * Looks up a constant by flavorId, not by ordinal. Trace: parse(85) walks values() from
         * the first constant and returns the one whose field equals 85. An id that no constant
         * carries, such as 104, a negative number or 200, ends the loop without a match.
         */
        public static AppFlavorEnum parse(int flavorId) {
            // values() returns a fresh copy of the constant array on each call, so every lookup
            // allocates an array before scanning it.
            AppFlavorEnum[] values = AppFlavorEnum.values();
            int length = values.length;

            for (int i = 0; i < length; ++i) {
                AppFlavorEnum item = values[i];
                // The first match wins. Since the declared ids are distinct, the first match is
                // the only one, and the scan costs at most one pass over all the constants.
                if (item.getFlavorId() == flavorId) {
                    return item;
                }
            }

            // Returning null instead of throwing moves the failure to the caller. getIndexPageUrl,
            // for one, would throw when it switches on the null.
            return null;
        }

        public String getAppBrand() {
            return this.appBrand;
        }

        public String getAppShowName() {
            return this.appShowName;
        }

        public int getCompanyId() {
            return this.companyId;
        }

        public int getFlavorId() {
            return this.flavorId;
        }

        public int getMenuType() {
            return this.menuType;
        }

        public String getVersionCheckName() {
            return this.versionCheckName;
        }

        /**
         * The constant is shared process-wide, so this assignment changes the menu type for every
         * caller of getMenuType on it. The new value is not saved, and the next process start sees
         * the declared value again.
         */
        public void setMenuType(int menuType) {
            this.menuType = menuType;
        }
    }

}

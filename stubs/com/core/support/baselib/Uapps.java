// Stand-in for the app config of com.core.support.baselib (vendor-private ad-config library, not
// served by any registry): the remote settings that SharedPrefsManager.getUapps and
// SupportManager.getUapps give. Without a server they keep these defaults unless a stored copy
// exists; the callers read an empty or zero field as "not configured".
package com.core.support.baselib;

public class Uapps {
    public String admob_fil;
    public int splash_delay;
    public int shortcut;
    public String packId;
    public int iaa_config;
    public int isservices;
    public Integer issplash;
    public String listcountry_t1;
    public String listcountry_t2;
    public String listcountry_t3;
}

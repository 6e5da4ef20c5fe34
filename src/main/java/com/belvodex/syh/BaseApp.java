package com.belvodex.syh;

import com.belvodex.syh.app.HeliApplication;

/**
 * HeliApp的基类：先做HeliApplication的初始化（IM、定位、图片、统计、分享），HeliApp再做它自己的
 */
public class BaseApp extends HeliApplication {
}

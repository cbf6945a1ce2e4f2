/*
 * Declares no logic of its own; all behavior comes from JPush's JCommonService.
 */
package com.dordator.soxian.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}

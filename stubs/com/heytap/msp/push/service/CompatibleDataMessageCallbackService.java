// Stand-in for the OPPO push SDK's service for older push messages, which no registry here
// serves: it handles processMessage as DataMessageCallbackService's stand-in does.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}

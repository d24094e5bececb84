/*
 * Adds ExtendNo and OutId strings to WelinkSMSContent. Lombok generates the accessors, equals,
 * hashCode and a no-arg constructor.
 */
package cn.belrilia.modules.datacentre.provider.sms.welink;

import cn.belrilia.modules.datacentre.model.sms.WelinkSMSContent;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class WeLinkMutilSmsContent extends WelinkSMSContent {
    private String ExtendNo;
    private String OutId;
}

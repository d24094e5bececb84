/*
 * Binds configuration under the smtdahan prefix; each field keeps its initial value unless
 * configuration sets it.
 */
package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "smtdahan")
@Data
public class SmtDaHanProperties {

    /**
     * Starts at 3; a configured value must parse as an int or binding fails.
     */
    private int trytime = 3;

    private String ACCOUNT = "YOUR_ACCOUNT"; //用户帐号

    private String PASSWORD = "YOUR_PASSWORD"; //用户密码

    private String ENCODING = "UTF-8"; //内容编码

    private String SIGN = "【示例签名】"; // 短信签名

    private String MASTER_URL = "http://www.dh3t.com"; //主发送路径

    private String SLAVE_URL = "/json/sms/Submit"; //从发送路径

    /**
     * Stored separately from the two parts above, so changing either of those leaves this value
     * unchanged.
     */
    private String FULL_URL = "http://www.dh3t.com/json/sms/Submit"; //完整链接
}

package cn.belrilia.modules.datacentre.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * @Description: dubbo配置
 */
@ConfigurationProperties("dubbo")
@Data
public class DubboProperties {

    /**
     * dubbo应用名
     */
    private String application_name;


    //zookeeper服务协议配置
    /**
     * dubbo使用的协议名称
     */
    private String zookeeper_application_protocol_name;

    /**
     * 协议端口号
     */
    private int zookeeper_application_protocol_port;

    /**
     * 协议主机名
     */
    private String zookeeper_application_protocol_host;

    //zookeeper注册中心地址
    /**
     * 本企业zookeeper注册中心地址
     */
    private String local_zookeeper_address;

    /**
     * 公共 zookeeper注册中心地址
     */
    private String common_zookeeper_address;

    /**
     * 集团 zookeeper注册中心地址
     */
    private String bloc_zookeeper_address;

    /**
     * 监管端 zookeeper注册中心地址
     */
    private String supervise_zookeeper_address;

    /**
     * 后台管理端 zookeeper注册中心地址
     */
    private String admin_zookeeper_address;



    // 消费端公用配置
    /**
     * 服务实例 timeout 20 分钟
     */
    private int consumer_Timeout = 1200000;

    /**
     * 服务实例不做启动检查
     */
    private boolean consumer_Check = false;

}

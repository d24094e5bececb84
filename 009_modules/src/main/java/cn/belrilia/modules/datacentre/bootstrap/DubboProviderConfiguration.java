/*
 * Spring configuration that builds the Dubbo provider beans from DubboProperties: the application
 * name, a ZooKeeper registry, the wire protocol and consumer defaults. @DubboComponentScan exposes
 * the services found in the provider package. All four bean methods read the one injected
 * properties object. The application name is used twice, as the ApplicationConfig name and inside
 * the registry cache file path.
 */
package cn.belrilia.modules.datacentre.bootstrap;

import cn.belrilia.modules.datacentre.bootstrap.properties.DubboProperties;
import cn.belrilia.modules.platform.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.common.util.StringUtils;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ConsumerConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import org.apache.dubbo.config.spring.context.annotation.DubboComponentScan;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@DubboComponentScan("cn.belrilia.modules.datacentre.provider")
@EnableConfigurationProperties(value = DubboProperties.class)
public class DubboProviderConfiguration extends BaseConfiguration {

    @Autowired
    private DubboProperties properties;

    /**
     * 服务提供者参数配置
     * 提供者上下文参
     */
    @Bean("dubbo-annotation-provider")
    public ApplicationConfig applicationConfig() {
        logger.info("配置 ApplicationConfig {}",properties.getApplication_name());
        ApplicationConfig applicationConfig = new  ApplicationConfig();
        applicationConfig.setName(properties.getApplication_name());
        return applicationConfig;
    }


    /**
     * 本地注册中心
     */
    @Bean(value = "local_zookeeper")
    public RegistryConfig registryConfig() {
        logger.info("配置 平台本地服务RegistryConfig:local_zookeeper {}",properties.getLocal_zookeeper_address());
        RegistryConfig registryConfig = new RegistryConfig();
        registryConfig.setProtocol("zookeeper");
        registryConfig.setAddress(properties.getLocal_zookeeper_address());
        // The registry cache path is relative to the working directory; for example, a name
        // "datacentre" gives "output/datacentre_local.cache". A null name appends the text "null".
        StringBuffer file=new StringBuffer("output/").append(properties.getApplication_name()).append("_local.cache");
        registryConfig.setFile(file.toString());
        // Marks this registry as the default one, so services and references that name no registry
        // use it.
        registryConfig.setDefault(true);
        return registryConfig;
    }

    @Bean("dubbo")
    public ProtocolConfig protocolConfig() {
        logger.info("配置 ProtocolConfig port: {} ",properties.getZookeeper_application_protocol_port());
        ProtocolConfig protocolConfig = new ProtocolConfig();
        // Protocol name and port both come from properties; the payload limit on the next line is
        // fixed in code and cannot be configured.
        protocolConfig.setName(properties.getZookeeper_application_protocol_name());
        protocolConfig.setPort(properties.getZookeeper_application_protocol_port());
        protocolConfig.setPayload(188388608);
        // The host is set only when configured and non-empty; otherwise it stays unset and Dubbo
        // picks the host address itself.
        if(StringUtils.isNotEmpty(properties.getZookeeper_application_protocol_host())){
            protocolConfig.setHost(properties.getZookeeper_application_protocol_host());
        }
        return protocolConfig;
    }

    @Bean
    public ConsumerConfig consumerConfig(){
        logger.info("配置 ConsumerConfig");
        ConsumerConfig consumerConfig=new ConsumerConfig();
        // The check flag decides whether consumers fail at startup when a referenced provider is
        // unavailable; the timeout is the default call timeout for references.
        consumerConfig.setCheck(properties.isConsumer_Check());
        consumerConfig.setTimeout(properties.getConsumer_Timeout());
        return consumerConfig;
    }
}

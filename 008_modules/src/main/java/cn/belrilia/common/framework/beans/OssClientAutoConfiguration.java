/*
 * Spring Boot auto-configuration that builds one OssClientBean from the oss.* properties, and
 * steps back when the application defines its own bean.
 */
package cn.belrilia.common.framework.beans;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/** Registers the programs' {@link OssClientBean} from the {@code oss.*} settings. */
@AutoConfiguration
public class OssClientAutoConfiguration {

    /**
     * Every setting has a default: root and local fall back to directories under java.io.tmpdir,
     * url and dir to empty, and asynch to true. An empty url makes the bean derive its address
     * from the root.
     */
    @Bean
    @ConditionalOnMissingBean
    public OssClientBean ossClientBean(@Value("${oss.root:${java.io.tmpdir}/belrilia-oss}") String root,
                                       @Value("${oss.url:}") String url,
                                       @Value("${oss.local:${java.io.tmpdir}/belrilia-oss-local}") String local,
                                       @Value("${oss.dir:}") String dir,
                                       @Value("${oss.asynch:true}") boolean asynch) {
        return new OssClientBean(root, url, local, dir, asynch);
    }
}

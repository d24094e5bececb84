package com.sztech.gateway.shared.service.core;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/** Stand-in for an outside library that no registry serves: only the members the project calls. */
@AutoConfiguration
public class OpenServiceClientAutoConfiguration {
    /** The client of the data-sharing gateway configured under zwdd.data-sharing.jwd. */
    @Bean
    @ConditionalOnMissingBean
    public OpenServiceClient openServiceClient(@Value("${zwdd.data-sharing.jwd.url:}") String url, @Value("${zwdd.data-sharing.jwd.app-key:}") String appKey) {
        return new OpenServiceClient(url, appKey);
    }
}

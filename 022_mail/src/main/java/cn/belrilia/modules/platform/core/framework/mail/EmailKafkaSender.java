/*
 * Publishes an EmailModel to Kafka: send logs it, wraps it as a Spring message whose topic header
 * comes from the topic field, then hands it to the injected KafkaTemplate.
 */
package cn.belrilia.modules.platform.core.framework.mail;

import cn.belrilia.modules.kafka.model.EmailModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.support.KafkaHeaders;
import org.springframework.messaging.Message;
import org.springframework.messaging.support.MessageBuilder;

public class EmailKafkaSender {
    protected Logger logger = LogManager.getLogger(getClass());

    /**
     * Optional injection lets the context start without a KafkaTemplate bean.
     */
    @Autowired(required = false)
    private KafkaTemplate<String, EmailModel> kafkaTemplate;

    private String topic;

    public void send(EmailModel emailModel) {
        logger.info("发送邮件消息 data='{}' to topic='{}'", emailModel, topic);

        // KafkaTemplate.send(Message) takes its destination from the KafkaHeaders.TOPIC header,
        // not from an argument.
        Message<EmailModel> message = MessageBuilder.withPayload(emailModel)
                .setHeader(KafkaHeaders.TOPIC, topic)
                .build();

        kafkaTemplate.send(message);
    }
}

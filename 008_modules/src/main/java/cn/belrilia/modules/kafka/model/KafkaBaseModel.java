package cn.belrilia.modules.kafka.model;

import java.io.Serializable;

/**
 * Kafka 交互参数抽象
 **/
public class KafkaBaseModel implements Serializable {

}

package com.alnerel.framework.core.test;

import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.AbstractJUnit4SpringContextTests;

/**
 * 管理Spring IOC容器的测试基类。
 */
@ContextConfiguration(locations={
	"classpath:entry/dev/spring-entry.xml"
})
public class SpringTxTestCase extends AbstractJUnit4SpringContextTests {

}

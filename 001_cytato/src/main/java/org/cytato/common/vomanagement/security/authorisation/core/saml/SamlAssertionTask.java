package org.cytato.common.vomanagement.security.authorisation.core.saml;

import java.util.TimerTask;

import org.cytato.common.core.resources.CYTATOService;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.vomanagement.security.authorisation.utils.AssertionGenerator;
import org.cytato.common.vomanagement.security.configuration.SAMLAssertionConsumer;
import org.opensaml.SAMLAssertion;

/**
 * Timer task that periodically generates a signed SAML assertion and
 * passes it to a consumer
 */
public class SamlAssertionTask extends TimerTask {
	/**
	 * Logger is created first in every constructor because init() logs through it.
	 */
	private CYTATOLog logger;
	
	private String serviceString;
	
	private String serviceID;
	
	private SAMLAssertion assertion;
	
	private SAMLAssertionConsumer consumer;
	
	private int lifetime;
	
	private final String TASK_NAME_PREFIX = "ASSERTION_RENEWAL";
	
	private String name;
	
	/**
	 * Creates a <code>SamlAssertionTask</code> object
	 * 
	 * @param service the CYTATO service owning the assertion 
	 * to be renewed
	 * @param consumer the consumer of the generated assertions
	 * @param lifetime the assertion lifetime in seconds
	 * 
	 */
	public SamlAssertionTask(CYTATOService service, SAMLAssertionConsumer consumer, int lifetime) {
		this.logger = new CYTATOLog(this.getClass());
		this.logger.debug("initialising assertion credential renewer");
		String serviceName = service.getServiceName();
		String serviceClass = service.getServiceClass();
		this.logger.debug("for " + serviceClass + " " + serviceName);
		this.serviceID = service.getID();
		this.logger.debug("service id = " + this.serviceID);
		// Identity string is "serviceClass.serviceName"; run() uses it as both the user id and the
		// single role of the assertion.
		StringBuilder builder = new StringBuilder(serviceClass);
		builder.append('.').append(serviceName);
		this.init(builder.toString(), serviceName, consumer, lifetime);
	}
	
	/**
	 * 
	 * @param identityString
	 * @param taskName
	 * @param consumer
	 */
	public SamlAssertionTask(String identityString, String taskName, SAMLAssertionConsumer consumer) {
		this.logger = new CYTATOLog(this.getClass());
		this.init(identityString, taskName, consumer, -1);
	}
	
	/**
	 * 
	 * @param identityString
	 * @param taskName
	 * @param consumer
	 * @param lifetime
	 */
	public SamlAssertionTask(String identityString, String taskName, SAMLAssertionConsumer consumer, int lifetime) {
		this.logger = new CYTATOLog(this.getClass());
		this.init(identityString, taskName, consumer, lifetime);
	}
	
	/**
	 * 
	 * @param identityString
	 * @param taskName
	 * @param consumer
	 * @param lifetime
	 */
	private void init(String identityString, String taskName, SAMLAssertionConsumer consumer, int lifetime) {
		this.logger.debug("Init");
		this.consumer = consumer;
		this.serviceString = identityString;
		// Any lifetime of zero or below is stored as -1, which means the generator keeps its own
		// default lifetime.
		this.lifetime = (lifetime <= 0) ? -1 : lifetime;
		// Example: task name "Foo" gives "ASSERTION_RENEWAL_Foo".
		this.name = this.TASK_NAME_PREFIX + "_" + taskName;
		this.logger.debug("lifetime = " + this.lifetime);
		this.logger.debug("Service string = " + this.serviceString);
	}
	
	/**
	 * Creates a <code>SamlAssertionTask</code> object with the default lifetime
	 * 
	 * @param service the CYTATO service owning the assertion 
	 * to be renewed
	 * @param consumer the consumer of the generated assertions
	 * 
	 */
	public SamlAssertionTask(CYTATOService service, SAMLAssertionConsumer consumer) {
		this(service, consumer, -1);
	}

	/**
	 * Get the name that can be attributed to this task in order to 
	 * be recognised in the task list
	 * 
	 * @return a <code>String</code> representing the service task name
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * Generates a new signed assertion and passes it to the consumer
	 */
	@Override
	public void run() {
		try {
			AssertionGenerator samlAssertionGenerator = new AssertionGenerator();
			// -1 is the only value that skips setLifetimeSec, since init() maps every non-positive
			// input to it.
			if(this.lifetime != -1) {
				samlAssertionGenerator.setLifetimeSec(this.lifetime);
			}
			samlAssertionGenerator.setUserId(this.serviceString);
			samlAssertionGenerator.addRole(this.serviceString);
			// The field is updated before the consumer call, so getAssertion() can return an
			// assertion the consumer never received if setSAMLAssertion throws.
			this.assertion = samlAssertionGenerator.generateSignedAssertion();
			this.logger.debug("assertion = " + this.assertion.toString());
			this.consumer.setSAMLAssertion(this.assertion);
		} catch(Exception e) {
			this.logger.error("Unable to generate the service identity assertion", e);
		}
	}
	
	/**
	 * 
	 * @return the last generated assertion
	 */
	public SAMLAssertion getAssertion() {
		return this.assertion;
	}

	/**
	 * Get the time period with which the task must be renewed
	 * 
	 * @return a <code>long</code> specifying the timer period
	 */
	public long getTimerPeriod() {
    	// set to half of the lifetime or to 4 hours the timer period //
        long baseTimer = (this.lifetime == -1) ? 60*60*8 : this.lifetime;
        this.logger.debug("Base timer = " + baseTimer);
		// The period is in milliseconds and is half the lifetime. For example, a lifetime of 3600
		// s gives 1 800 000 ms. A lifetime of -1 uses an 8 h base, giving a 4 h period. Integer
		// division rounds down, so a lifetime of 1 s gives 0.
		return (baseTimer / 2) * 1000;
	}
}

// Stand-in for the gateway SDK's EnvModeEnum: which gateway environment requests go to.
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE,
    PREPARE,
    TEST
}

// Stand-in for the gateway SDK's JsonTypeEnum: the form the gateway is asked to answer in,
// sent along as the "type" parameter.
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON("json"),
    ORIGINALJSON("originaljson");

    private final String jsonType;

    JsonTypeEnum(String jsonType) {
        this.jsonType = jsonType;
    }

    public String getJsonType() {
        return jsonType;
    }
}

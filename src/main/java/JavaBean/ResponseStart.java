/*
 * Reply to starting an outbound run. It has the same code and message as ResponseBase, but its
 * data is a list of Light entries, each holding one light colour as text. Since data here is a
 * list rather than a single Data object, the two replies cannot share one type.
 */
package JavaBean;

import java.util.List;

//开始出库的响应，data 中带有灯色
public class ResponseStart {

    private int code;

    private String message;

    private List<Light> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Light> getData() {
        return data;
    }

    public void setData(List<Light> data) {
        this.data = data;
    }

    public static class Light {

        private String lightColor;

        public String getLightColor() {
            return lightColor;
        }

        public void setLightColor(String lightColor) {
            this.lightColor = lightColor;
        }
    }
}

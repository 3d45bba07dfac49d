/*
 * Holds a server reply whose data is a list of adverts, on top of the code and message from
 * BaseJsonBeans. Each Adv carries an image and a video string. Each of these stays null unless
 * set.
 */
package cn.com.garrivo.beans;

import java.io.Serializable;
import java.util.List;

/**
 * getData is declared here because Protocol.parseObject looks it up with getDeclaredMethod.
 */
public class AdvBeans extends BaseJsonBeans {
    private List<Adv> data;

    public List<Adv> getData() {
        return data;
    }

    public void setData(List<Adv> data) {
        this.data = data;
    }

    public static class Adv implements Serializable {
        private String image;
        private String video;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}

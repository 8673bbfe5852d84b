/*
 * Maps a screen density name to fixed encoded strings held in fields, giving one image string and
 * one companion data string per density. It does this by overriding two lookups declared by
 * EncodedImageSource. Both lookups accept only the exact names "mdpi", "hdpi", "xhdpi" and
 * "xxhdpi" and return null for anything else, so callers must handle a missing entry. The two
 * methods test the same names in the same order, so a density has an image exactly when it has
 * data. A null density throws NullPointerException, because equals is called on the argument.
 */
package com.example.spravochnick.spravochnick;

/**
 * Supplies base64-encoded PNG images and their accompanying encoded data per screen density.
 */
public class DensityImageProvider extends EncodedImageSource {
    /**
     * The header fields are returned by lookupByteData and the image fields by lookupBitmapData.
     * They are paired by density prefix, for example mdpiHeader goes with mdpiImage.
     */
    private String mdpiHeader =
            "AQICCSAAAAAoAAAABgAAAAYAAAAGAAAABgAAADAAAAAIAAAAEwAAAAkAAAAUAAAAAQAAAAEAAAABAAAAAQAAAAAAAJUBAAAAAQAAAAEAAAABAAAA";
    private String mdpiImage =
            "iVBORw0KGgoAAAANSUhEUgAAABwAAAAcCAYAAAByDd+UAAAABHNCSVQICAgIfAhkiAAAAWFJREFUSIntlt1SgzAQRg8Uamvtj/X937EWQVOoeJFdEiJ1IB29cNiZDCFk9mQD4fvgjyO5MbYAMiCX/pRogBq4Sv9HYAo8AlvgAVhGAi+AAQqgAlp9mAWwPXAAdgK+B1jJok/AWaEKTIAN8AwcBapVxgA/sNXl3ljpAzNsVTuBvmCrXdPfhTFR46rTeyOt0WS5TNhgKzsIdBsJPEvf39osBC6lrbDvby8LmBprub4LWPNmYD+URG78luP2PybygXwdEIbP4z2RBNduPA1n/nbMwBk4A/8/sA0HUhlssJZAbYG22KgHcl6BVtXi4jWDlRSVmBh5KrBqYby8tZ9MRbKSySqelcwZ+3NvcQL8ivM0BtkxBTYeSGXJ4IRzSvgWQ/1Mgd3SLlkLvNGvuMQJ55QK1USVAjvhObcw0QJ4whkoFc4YoBFgCXzqhFtGWFW6swYRQP3Se0djzMqnuoFvZ8+PLw+Xbvy1W9TEAAAAAElFTkSuQmCC";
    private String hdpiImage =
            "iVBORw0KGgoAAAANSUhEUgAAACoAAAAqCAYAAADFw8lbAAAABHNCSVQICAgIfAhkiAAAAh1JREFUWIXtme2O2jAQRU8CLLvQvv+TbhPIh/uDmXo869CiTCq1ypUsG7A9hxvbyAP8I2pe7NsAbVDsWcofB3+mg5SjKVGgEzBK0fYi+DPQN+AitQU9bAA6ADegk/YXHSvvtcC7QF6kfaJ09JUlU1OqgHYyfwf00mcRtAE+gG/AVUA/gDPZzS0c7clm6PzdM1B93FcHa12NALWODuTlpXPbz76AHsgOXgRUYa2r0Y9e3fSQuslmD3oSGAX1zr67CddqAu5kNy2kbq5e+hSgRwF5E2DdUFfgu7TPxB5PNwc5CJhdswVoS3kEqbtnSmcjQWcBgoeL1l17FDZAWgLVTt7htWvTSo/BGqAtDZBaM+iwUFozIFo+butqbf96jPo7TuX1FoBWNs5SO2y9ba4dNFo7aLR20GjtoNHaQaO1g0ZrB42WBU2unfi78vGSrRVUE1aTq217C+n8Pq6NX4Dau7RNWg1Seh43xkglmfMmMcaFUtzrZ/ehAmriSvvdyTfDtZCjzP+DbEQNOFlQqGfWTqbPSE5ARIEOAvpJTo5Z4EkHWNAaoGZF9Nvbu/ZaUE04qKufUlvgsQY6kh+zT1gNFfgIUE089AKqsApcdRQZYFOLOpm6Ge2oXWoKqLDF5vWgiZyXtBNtnci9S9yOvLkKLQVseKRbbLoxOjXuj0F19U7lx+Z3zmjCzP/ZEO2owk5LA14J2JJzQmtBZ1f+H/0EjPflHDnHbQYAAAAASUVORK5CYII=";
    private String hdpiHeader = "AQICCSAAAAAoAAAACQAAAAoAAAAKAAAACQAAADAAAAANAAAAHQAAAA0AAAAdAAAAAQAAAAEAAAABAAAAAQAAAAAAAJUBAAAAAQAAAAEAAAABAAAA";
    private String xhdpiHeader = "AQICCSAAAAAoAAAADAAAAA0AAAANAAAADAAAADAAAAARAAAAJgAAABIAAAAnAAAAAQAAAAEAAAABAAAAAQAAAAAAAJUBAAAAAQAAAAEAAAABAAAA";
    private String xhdpiImage =
            "iVBORw0KGgoAAAANSUhEUgAAADgAAAA4CAYAAACohjseAAAATElEQVR42u3PMQEAAAjAoEW1fwp7KAcBqJrjBAUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQUFBQV/BheM7Jg9IMnzDAAAAABJRU5ErkJggg==";
    private String xxhdpiHeader = "AQICCSAAAAAoAAAAEwAAABQAAAAUAAAAEwAAADAAAAAaAAAAOQAAABsAAAA6AAAAAQAAAAEAAAABAAAAAQAAAAAAAJUBAAAAAQAAAAEAAAABAAAA";
    private String xxhdpiImage =
            "iVBORw0KGgoAAAANSUhEUgAAAFQAAABUCAYAAAAcaxDBAAAAgUlEQVR42u3QMREAAAgAoY9q/xSW8JwYKEDVcEqCUKFCESpUKEKFCkWoUKFCESpUKEKFCkWoUKEIFSpUKEKFCkWoUKEIFSoUoUKFCkWoUKEIFSoUoUKFIkCoUKEIFSoUoUKFIlSoUKEIFSoUoUKFIlSoUIQKFSoUoUKFIlSoUIR+WUabVpcRTl5TAAAAAElFTkSuQmCC";

    /**
     * Matching is exact and case-sensitive. For example, "hdpi" returns hdpiImage, while "HDPI" or
     * "xxxhdpi" fails every branch and reaches the null return.
     */
    @Override
    public final String lookupBitmapData(String density) {
        if (density.equals("mdpi")) {
            return mdpiImage;
        } else if (density.equals("hdpi")) {
            return hdpiImage;
        } else if (density.equals("xhdpi")) {
            return xhdpiImage;
        } else if (density.equals("xxhdpi")) {
            return xxhdpiImage;
        }

        // no image for any other density
        return null;
    }

    /**
     * This method mirrors lookupBitmapData branch for branch, so "xhdpi" yields xhdpiHeader here
     * and xhdpiImage there. Being final, neither lookup can be overridden by a subclass.
     */
    @Override
    public final String lookupByteData(String density) {
        if (density.equals("mdpi")) {
            return mdpiHeader;
        } else if (density.equals("hdpi")) {
            return hdpiHeader;
        } else if (density.equals("xhdpi")) {
            return xhdpiHeader;
        } else if (density.equals("xxhdpi")) {
            return xxhdpiHeader;
        }

        // no data for any other density
        return null;
    }

}

package app.init;

import com.lb.poster.application.PicApplication;

import app.log.a;

public class AppInitCallback extends a {
    public AppInitCallback(PicApplication picApplication, f.k.a.b sink) {
        super(sink);
    }

    @Override
    public boolean a(int level, String tag) {
        return false;
    }
}

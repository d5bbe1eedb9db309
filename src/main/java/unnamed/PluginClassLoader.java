package unnamed;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.qumeng.advlib.common.b;

import dalvik.system.DexClassLoader;

import java.util.Map;

/**
 * 插件级 ClassLoader
 * 继承自 DexClassLoader，支持从 dex jar 文件中加载类
 * 并通过反射将加载的类注册到 b 单例表中
 */
public class PluginClassLoader extends DexClassLoader {

    public volatile boolean classesLoaded;

    /**
     * 创建插件 ClassLoader
     * @param dexPath          dex jar 文件路径
     * @param optimizedDirectory 优化后的 dex 输出目录
     * @param librarySearchPath  native 库搜索路径
     * @param parent            父 ClassLoader
     */
    public PluginClassLoader(String dexPath, String optimizedDirectory,
                             String librarySearchPath, ClassLoader parent) {
        // Passes straight through to DexClassLoader, so the paths follow its rules.
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    /**
     * 从 dex jar 中加载类并注册到 b 中
     * @param classNameMap key=接口类, value=实现类全名
     */
    public void loadClasses(@NonNull Map<Class, String> classNameMap) {
        // 通过 Base64 解码得到反射调用的方法名
        String methodName = new String(Base64.decode("bG9hZENsYXNz", Base64.NO_PADDING | Base64.NO_WRAP));

        // Each value is loaded by this loader and registered under its key. An empty map sets the
        // flag at once. If any entry throws, the flag stays false.
        for (Map.Entry<Class, String> entry : classNameMap.entrySet()) {
            // 通过反射加载类
            Class loadedClass = (Class) com.qumeng.advlib.common.d.a(this).a(
                    methodName,
                    new Object[]{entry.getValue()}
            ).c();

            // 注册到 b 中
            b.c().a(entry.getKey(), loadedClass);
        }

        classesLoaded = true;
    }

    public boolean isLoaded() {
        return classesLoaded;
    }
}
